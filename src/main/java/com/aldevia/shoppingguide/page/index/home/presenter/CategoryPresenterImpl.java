/*
 * Drives a paged goods list for one classify. initList attaches a GoodsListAdapter, a scroll
 * listener that asks for the next page at the bottom, and the retry button. initOrderView resets
 * the sort and reloads page 1 on each order change. loadData sends goods/list with cid, sort, page
 * and page size, and on the main thread either replaces the list (page 1) or appends to it. page,
 * total and loading are shared by these paths: loading blocks a second load while one is in
 * flight, and total caps the paging.
 */
package com.aldevia.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.GoodsPage;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.index.home.IndexHeaderView;
import com.aldevia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.aldevia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.aldevia.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The goods of one classify (the view's keyword is its cid) from goods/list, in the order chosen
 * on the order view. 70002 loads the first page under the loading layout, 70001 (pull to refresh)
 * loads it again, the end of the list loads the next page; a failure shows the error layout.
 */
public class CategoryPresenterImpl implements CategoryPresenter {
    /**
     * Four goods a page: with total 10, pages 1, 2 and 3 give 4, 8 and 10 items, and then the
     * scroll check stops asking.
     */
    private static final int PAGE_SIZE = 4;
    private static final int LOAD_MORE = 70003;

    private IndexHeaderView view;
    private GoodsListAdapter adapter;
    private FloatBtnHelper floatBtnHelper;
    private int sort;
    private int page;
    private int total;
    /**
     * Set at the start of every load and cleared only by loadEnd, on success and on failure.
     */
    private boolean loading;

    public CategoryPresenterImpl(IndexHeaderView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        adapter = new GoodsListAdapter(view.getHostActivity(), 10005);
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // All three must hold: no load is running, the server has more items than are
                // shown, and the list cannot scroll further down.
                if (!loading && adapter.getItemCount() < total && !list.canScrollVertically(1)) {
                    loadData(LOAD_MORE);
                }
            }
        });
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    @Override
    public void initOrderView() {
        sort = 0;
        view.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int sort) {
                // The outer field is written before the reload so that the request carries the new
                // sort.
                CategoryPresenterImpl.this.sort = sort;
                loadData(70002);
            }
        });
    }

    @Override
    public void loadData(int type) {
        loading = true;
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // page itself moves only on success, so a failed next page is asked for again on the next
        // scroll.
        final int nextPage = type == LOAD_MORE ? page + 1 : 1;
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("goods/list"));
        postBody.put("cid", ParamUtil.encode(view.getKeyword()));
        postBody.put("sort", sort);
        postBody.put("page", nextPage);
        postBody.put("page_size", PAGE_SIZE);
        ApiClient.getService("http://api.shop.example/")
                .requestGoodsList(ParamUtil.buildBody(postBody, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<GoodsPage>>() {
                    @Override
                    public void call(BaseResponse<GoodsPage> response) {
                        // A late answer, after onDestroyView has unbound the views, does nothing.
                        if (view.getRefreshLayout() == null) {
                            return;
                        }
                        page = nextPage;
                        total = response.getData().getTotal();
                        // floatBtnHelper is created only in setFirstVisiblePosition, so that has
                        // to run before any page arrives.
                        floatBtnHelper.setTotal(total);
                        if (page == 1) {
                            adapter.setData(response.getData().getList());
                            // A fresh first page (new sort, retry or refresh) jumps to the top and
                            // resets the float button.
                            view.getRecyclerView().scrollToPosition(0);
                            floatBtnHelper.reset();
                        } else {
                            adapter.addData(response.getData().getList());
                        }
                        loadEnd();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.getRefreshLayout() == null) {
                            return;
                        }
                        loadEnd();
                        // Shown for any failed load, including a failed next page.
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Ends both kinds of spinner, whichever one the load used.
     */
    private void loadEnd() {
        loading = false;
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getRefreshLayout().setRefreshing(false);
    }

    /**
     * The float button views are shared by the pages of the home tab: the page shown takes them
     * over, with the button showing once its list has left the top.
     */
    @Override
    public void setFirstVisiblePosition(int position) {
        // Detaches the previous helper from the list, then builds one bound to this view's float
        // views; setTotal gives it the count from the latest page answer.
        view.getRecyclerView().removeOnScrollListener(floatBtnHelper);
        floatBtnHelper = new FloatBtnHelper(view.getRecyclerView(), view.getFloatBtnLayout(),
                view.getFloatNumLayout(), view.getCurrentNumView(), view.getTotalNumView(), view.getFloatToTopLayout());
        floatBtnHelper.setTotal(total);
        view.getFloatBtnLayout().setVisibility(position > 0 ? View.VISIBLE : View.GONE);
    }
}
