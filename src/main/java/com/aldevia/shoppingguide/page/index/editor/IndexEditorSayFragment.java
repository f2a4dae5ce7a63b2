/*
 * Shows a web page under a pull-to-refresh layout, with a title, a progress bar, and an error view
 * with a reload button, and leaves the loading work to an EditorPresenterImpl. initPresenter
 * creates the presenter with this fragment, which exposes its widgets through the IndexEditorView
 * getters. initViews then sets the title, registers the refresh listener and calls init followed
 * by loadPage, and a pull gesture calls refresh, so the presenter must exist before either runs.
 * Visibility callbacks from the base class pair page-start and page-end statistics and resume or
 * pause the web view; onDestroyView destroys the web view and unbinds the views.
 */
package com.aldevia.shoppingguide.page.index.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.index.editor.presenter.EditorPresenter;
import com.aldevia.shoppingguide.page.index.editor.presenter.EditorPresenterImpl;
import com.aldevia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.helper.AnalyticsHelper;

import im.delight.android.webview.AdvancedWebView;

public class IndexEditorSayFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexEditorView {

    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;

    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Set by each inflation in inflateViews() and destroyed with the view in onDestroyView().
     */
    AdvancedWebView webView;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Created by initPresenter(); onRefresh() and initViews() use this fragment's own presenter.
     */
    private EditorPresenter presenter;

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public void initPresenter() {
        presenter = new EditorPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // inflateViews sets isPrepared to true before calling this, so on that call the condition
        // is false.
        if (isVisibleToUser && !isPrepared) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The "小编说" label must match the one passed to onPageEnd in onInvisible() so the two calls pair up.
        StatService.onPageStart(getActivity().getApplicationContext(), "小编说");
        AnalyticsHelper.onPageStart(this.getClass().getSimpleName() + "_小编说");
        // webView is assigned only in inflateViews(), so this may run before any view exists.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Exceptions from the stats calls or from pausing the web view are logged and swallowed;
        // super.onInvisible() has already run by then.
        try {
            // Passes the Activity itself, whereas onPageStart in onVisible() gets its application
            // context.
            StatService.onPageEnd(getActivity(), "小编说");
            AnalyticsHelper.onPageEnd();
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            LogUtil.debug("IndexPersonalFragment-->" + e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on inflateViews() having assigned webView for this view.
        webView.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the layout is returned without being added to container.
        rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        // The id swipe_target marks this web view as the content that SwipeToLoadLayout pulls.
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);
        //进行初始化
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public Activity getHostActivity() {
        // Returns the base class's activity field, not getActivity().
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Uses the same label as the statistics page name in onVisible and onInvisible.
        tvWebTitle.setText("小编说");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter.init();
        presenter.loadPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        // Returns null once onDestroyView has unbound the fields.
        return mSwipeToLoadLayout;
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

}
