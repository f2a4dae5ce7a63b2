/*
 * Loads one category's ranked goods into a list with a single request and keeps the activity's
 * float button in step with it. init must run before loadData or setPosition, because it creates
 * the adapter and the FloatBtnHelper both use. There is no paging. Each loadData call fetches the
 * whole list for the view's category id and replaces what the adapter holds, so total is the count
 * received.
 */
package com.aldevia.shoppingguide.page.rank.presenter;

import android.view.View;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.rank.SnapUpListView;
import com.aldevia.shoppingguide.ui.adapter.RankGoodsListAdapter;
import com.aldevia.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One category's goods from rank/goods, ranked by the server, the most sold first.
 */
public class SnapUpListPresenterImpl implements SnapUpListPresenter {
    private SnapUpListView view;
    private RankGoodsListAdapter adapter;
    private FloatBtnHelper floatBtnHelper;
    /**
     * Number of goods in the last list received; 0 until one arrives, and handed to each new
     * FloatBtnHelper.
     */
    private int total;

    public SnapUpListPresenterImpl(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new RankGoodsListAdapter(view.getHostActivity(), 20007);
        view.getRecyclerView().setAdapter(adapter);
        initFloatBtn();
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload hides the error layout, shows the loading layout and fetches the list
                // again.
                view.getErrorReloadLayout().setVisibility(View.GONE);
                view.getLoadingLayout().setVisibility(View.VISIBLE);
                loadData(70004);
            }
        });
    }

    /** Points the activity's float button at this list (the list shown now). */
    private void initFloatBtn() {
        // Detaches the previous helper before making a new one, so repeated calls leave one helper
        // on the list.
        view.getRecyclerView().removeOnScrollListener(floatBtnHelper);
        floatBtnHelper = new FloatBtnHelper(view.getRecyclerView(), view.getFloatButtonLayout(), view.getFloatNumLayout(),
                view.getCurrentNumView(), view.getTotalNumView(), view.getFloatToTopLayout());
        floatBtnHelper.setTotal(total);
        floatBtnHelper.reset();
    }

    @Override
    public void loadData(int type) {
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("rank/goods"));
        // The category id comes from the view, and the request carries no page number.
        postBody.put("cid", view.getCategoryId());
        ApiClient.getService("http://api.shop.example/")
                .requestRankGoods(ParamUtil.buildBody(postBody, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(BaseResponse<List<NormGoodsBean>> response) {
                        // A late answer, after onDestroyView has unbound the views, does nothing.
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // total follows the list size, so the float button's total matches the
                        // items now shown.
                        total = response.getData().size();
                        floatBtnHelper.setTotal(total);
                        adapter.setData(response.getData());
                        // An empty answer shows the empty layout; any goods hide it.
                        view.getEmptyBaseLayout().setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same guard as the success path, for a failure that arrives late.
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // The error layout is shown on any failure, over whatever the list held
                        // before; its reload button fetches again.
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void setPosition(int position) {
        // Does nothing before init has created the helper. After that, the helper is rebuilt for
        // this list and the float button layout appears only for a position above 0.
        if (floatBtnHelper != null) {
            initFloatBtn();
            view.getFloatButtonLayout().setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
