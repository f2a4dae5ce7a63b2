/*
 * init wires the web view once: it turns JavaScript on, adds a chrome client that feeds load
 * progress to the progress bar, adds a listener that toggles the progress bar, refresh spinner and
 * error layout, and sets up the reload button. loadPage asks editor/page for the address on an io
 * thread. On the main thread it opens that address when status is 0; any other status or a request
 * error goes to showError. init has to run before loadPage, or page progress and page errors reach
 * no listener.
 */
package com.aldevia.shoppingguide.page.index.editor.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.index.editor.IndexEditorView;

import java.util.HashMap;
import java.util.Map;

import im.delight.android.webview.AdvancedWebView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the editor's page, whose address editor/page gives, into the web view. The progress bar
 * runs while a page loads; a failure shows the error layout, whose button loads the page again.
 */
public class EditorPresenterImpl implements EditorPresenter {
    private IndexEditorView view;

    public EditorPresenterImpl(IndexEditorView view) {
        this.view = view;
    }

    @Override
    public void init() {
        AdvancedWebView webView = view.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                view.getProgressBar().setProgress(newProgress);
            }
        });
        webView.setListener(view.getHostActivity(), new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                // A starting page, a reload included, clears an earlier error.
                view.getErrorReloadLayout().setVisibility(View.GONE);
                view.getProgressBar().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(String url) {
                view.getProgressBar().setVisibility(View.GONE);
                // Stops the swipe layout's refresh spinner once the page has finished.
                view.getSwipeToLoadLayout().setRefreshing(false);
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                showError();
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                    long contentLength, String contentDisposition, String userAgent) {
            }

            @Override
            public void onExternalPageRequest(String url) {
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
    }

    @Override
    public void loadPage() {
        // Cleared here too, since the error may come from the address request before any page
        // starts.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("editor/page"));
        ApiClient.getService("http://api.shop.example/")
                .requestEditorPage(ParamUtil.buildBody(postBody, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<String>>() {
                    @Override
                    public void call(BaseResponse<String> response) {
                        // Status 0 is the only success; data is then the page address.
                        if (response.getStatus() == 0) {
                            view.getWebView().loadUrl(response.getData());
                        } else {
                            showError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError();
                    }
                });
    }

    @Override
    public void refresh() {
        // Reloads whatever the web view already holds; it does not ask editor/page again.
        view.getWebView().reload();
    }

    /**
     * Shared by page errors, a non-zero status and request failures. It hides progress, stops the
     * spinner and shows the layout whose button init wired to loadPage.
     */
    private void showError() {
        view.getProgressBar().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }
}
