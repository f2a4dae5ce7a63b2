/*
 * Loads one round's goods page by page into a list and keeps the activity's float button in step
 * with it. initGoodsList must run before loadGoodsList or setCurrentPosition, because it creates
 * the adapter and the FloatBtnHelper they use. The scroll listener and the request callbacks share
 * page, total and loading. loading blocks a second request while one is out, and page advances
 * only when a page arrives. total decides both when scrolling may ask for more and whether the
 * empty layout shows.
 */
package com.aldevia.shoppingguide.page.mrbj.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.GoodsPage;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.mrbj.HalfFareGoodsListView;
import com.aldevia.shoppingguide.ui.adapter.HalfFareGoodsListAdapter;
import com.aldevia.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One round's goods from half-fare/goods, a page at a time: 70004 first load, 70001 refresh,
 * 70002 the next page, asked for when the list is scrolled to its end.
 */
public class HalfFareGoodsListPresenterImpl implements HalfFareGoodsListPresenter {
    private HalfFareGoodsListView view;
    private HalfFareGoodsListAdapter adapter;
    private FloatBtnHelper floatBtnHelper;
    /**
     * Number of the last page that arrived; it is 0 until the first success, so a next-page
     * request made before then asks for page 1.
     */
    private int page;
    /**
     * Goods count the server reports for the round, not the count loaded; scrolling stops asking
     * for more once the adapter holds this many.
     */
    private int total;
    /**
     * True from the moment a request is sent until either callback runs.
     */
    private boolean loading;

    public HalfFareGoodsListPresenterImpl(HalfFareGoodsListView view) {
        this.view = view;
    }

    @Override
    public void initGoodsList() {
        adapter = new HalfFareGoodsListAdapter(view.getHostActivity(), 20006);
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // Asks for the next page only when no request is out, more goods remain and the
                // last item is visible. Example: total 45 with 20 items loaded and last visible
                // position 19 (20 - 1), so page + 1 is requested; once 45 items are loaded the
                // check fails.
                if (!loading && adapter.getItemCount() < total
                        && view.getLayoutManager().findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadGoodsList(70002);
                }
            }
        });
        initFloatBtn();
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload swaps the error layout for the loading layout and starts again from page
                // 1.
                view.getErrorLayout().setVisibility(View.GONE);
                view.getLoadingLayout().setVisibility(View.VISIBLE);
                loadGoodsList(70004);
            }
        });
    }

    /** Points the activity's float button at this list (the list shown now). */
    private void initFloatBtn() {
        // The previous helper is detached before a new one is made, so repeated calls do not leave
        // several helpers listening to the list.
        view.getRecyclerView().removeOnScrollListener(floatBtnHelper);
        floatBtnHelper = new FloatBtnHelper(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatNumLayout(),
                view.getCurrentNumText(), view.getTotalNumText(), view.getFloatToTopLayout());
        // The new helper starts with the last known total, which is 0 before any page arrives.
        floatBtnHelper.setTotal(total);
        floatBtnHelper.reset();
    }

    @Override
    public void loadGoodsList(final int type) {
        // 70002 asks for the page after the last one loaded (page 2 loaded gives 3); every other
        // type starts again at 1.
        final int nextPage = type == 70002 ? page + 1 : 1;
        // Set before the request goes out, so scroll events during it do not send another.
        loading = true;
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("half-fare/goods"));
        postBody.put("round", ParamUtil.encode(view.getRushRoundBean().getRound()));
        postBody.put("page", nextPage);
        ApiClient.getService("http://api.shop.example/")
                .requestHalfFareGoods(ParamUtil.buildBody(postBody, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<GoodsPage>>() {
                    @Override
                    public void call(BaseResponse<GoodsPage> response) {
                        // A late answer, after onDestroyView has unbound the views, does nothing.
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        loading = false;
                        view.getSwipeLayout().setRefreshing(false);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // page advances only here, so a failed next-page request leaves it
                        // unchanged and the next scroll asks for the same page again.
                        page = nextPage;
                        total = response.getData().getTotal();
                        floatBtnHelper.setTotal(total);
                        // Page 1 replaces what the adapter holds, which is how a refresh or reload
                        // drops the old goods; later pages are appended.
                        if (page == 1) {
                            adapter.setData(response.getData().getList());
                        } else {
                            adapter.addData(response.getData().getList());
                        }
                        // Keyed to the server's total, not to the list just received.
                        view.getEmptyLayout().setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same guard as the success path, for a failure that arrives after the
                        // views are gone.
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        // Cleared on failure too; otherwise the scroll listener could never load
                        // again.
                        loading = false;
                        view.getSwipeLayout().setRefreshing(false);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // A failed next page keeps the goods already shown. Only first loads and
                        // refreshes swap to the error layout, whose reload button starts again at
                        // page 1.
                        if (type != 70002) {
                            view.getErrorLayout().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void setCurrentPosition(int position) {
        // Does nothing before initGoodsList has created the helper. After that, the helper is
        // rebuilt against this list and the float button layout is shown only for a position above
        // 0.
        if (floatBtnHelper != null) {
            initFloatBtn();
            view.getFloatBtnLayout().setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
