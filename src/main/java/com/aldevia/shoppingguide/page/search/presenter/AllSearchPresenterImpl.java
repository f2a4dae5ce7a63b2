/*
 * Handles the platform-search page through AllSearchView. loadData only wires the right icon.
 * doSearch asks the server for a URL and hands it to whatever app opens it. searchDirect makes no
 * request and passes the word to the view's setKeyword. No state is kept beyond the view.
 */
package com.aldevia.shoppingguide.page.search.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.search.AllSearchView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Search on the shopping platform: the keyword opens the platform's search page, whose URL the
 * server gives (search/platform-url), in an ACTION_VIEW intent.
 */
public class AllSearchPresenterImpl implements AllSearchPresenter {
    private AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap passes the keyword the view already holds back through setKeyword, the
                // same entry point searchDirect uses.
                view.setKeyword(view.getKeyword());
            }
        });
    }

    @Override
    public void doSearch(Goods_Search_Hot_New hotSearch) {
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("search/platform-url"));
        // Only the item's name is sent, encoded the same way as the route.
        postBody.put("keyword", ParamUtil.encode(hotSearch.getName()));
        ApiClient.getService("http://api.shop.example/")
                .requestPlatformSearchUrl(ParamUtil.buildBody(postBody, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<String>>() {
                    @Override
                    public void call(BaseResponse<String> response) {
                        // The answer string is parsed as a URI unchanged and opened with
                        // ACTION_VIEW, so the system chooses the app that shows it.
                        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getData())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request only shows a toast.
                        Toast.makeText(view.getHostActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The keyword goes into the search input and is searched. */
    @Override
    public void searchDirect(Goods_Search_Hot_New hotSearch) {
        view.setKeyword(hotSearch.getName());
    }
}
