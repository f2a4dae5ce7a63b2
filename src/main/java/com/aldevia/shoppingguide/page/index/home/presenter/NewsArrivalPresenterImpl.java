/*
 * Loads three home answers (modules, coupon saving counts and picked goods) in one zipped request,
 * then fills a grid list from them on the main thread. loadData sends the requests; show sums the
 * saving, makes an adapter when the list has none and hands the data over; setFirstVisiblePosition
 * hooks the float button up to the list again. The adapter field is shared state: it stays null
 * until the first successful answer, and until then setFirstVisiblePosition does nothing. A
 * failure shows the reload layout, whose button calls loadData again.
 */
package com.aldevia.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ApiService;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.index.home.IndexListHost;
import com.aldevia.shoppingguide.page.index.home.adapter.HomePickAdapter;
import com.aldevia.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.aldevia.shoppingguide.page.index.home.bean.HomePickGoods;
import com.aldevia.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;
import com.aldevia.shoppingguide.util.recycler.FloatBtnHelper;
import com.dataoke.shoppingguide.app266.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The home pick list: the home modules, the saving total and the picked goods, loaded together.
 */
public class NewsArrivalPresenterImpl implements NewsArrivalPresenter {
    private IndexListHost view;
    /**
     * Created in show only when the list has no adapter, so it is null before the first answer.
     */
    private HomePickAdapter adapter;

    public NewsArrivalPresenterImpl(IndexListHost view) {
        this.view = view;
    }

    /**
     * Puts only the encoded route under the key r, then passes the map to ParamUtil.buildBody with
     * the host activity.
     */
    private Map<String, String> body(String route) {
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode(route));
        return ParamUtil.buildBody(postBody, view.getHostActivity());
    }

    @Override
    public void loadData() {
        // Looked up once, before the request, from the refresh layout's parent; both callbacks
        // below reuse this reference.
        final View errorLayout = ((View) view.getRefreshLayout().getParent()).findViewById(R.id.linear_error_reload);
        ApiService service = ApiClient.getService("http://api.shop.example/");
        // The three answers together, shown on the main thread.
        Observable.zip(service.requestHomeModules(body("home/modules")),
                service.requestCouponTimes(body("home/coupon-times")),
                service.requestPickGoods(body("home/pick-goods")),
                (modules, times, goods) -> (Runnable) () -> show(modules, times, goods))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Runnable>() {
                    @Override
                    public void call(Runnable show) {
                        // A late answer, after onDestroyView has unbound the views, does nothing.
                        if (view.getRefreshLayout() == null) {
                            return;
                        }
                        // zip emits only after all three requests have answered, and any one
                        // failure goes to the error callback instead. The zip function only wraps
                        // the answers in a Runnable, so show runs here, on the main thread and
                        // after the unbind check.
                        show.run();
                        errorLayout.setVisibility(View.GONE);
                        view.getRefreshLayout().setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.getRefreshLayout() == null) {
                            return;
                        }
                        // Reveals the reload layout; its button's listener is set anew on each
                        // failure, and a click starts the whole zipped load again.
                        errorLayout.setVisibility(View.VISIBLE);
                        errorLayout.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                        // The spinner is stopped in both outcomes, not only on success.
                        view.getRefreshLayout().setRefreshing(false);
                    }
                });
    }

    /**
     * Runs on the main thread. Adds up coupon_num over every total_saving entry: entries of 3 and
     * 5 give a saving of 8, which reaches the adapter as the string "8".
     */
    private void show(BaseResponse<List<HomePageModulesListBean>> modules, ResponseGetCouponTimes times,
            BaseResponse<HomePickGoods> goods) {
        long saving = 0;
        for (ResponseGetCouponTimes.DataBean.TotalSavingBean total : times.getData().getTotal_saving()) {
            saving += total.getCoupon_num();
        }
        // A list whose view was built anew (after onDestroyView) gets a new adapter too.
        if (view.getRecyclerView().getAdapter() == null) {
            adapter = new HomePickAdapter(view.getHostActivity());
            view.getGridLayoutManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Goods rows take one span; every other view type takes two.
                    return adapter.getItemViewType(position) == HomePickAdapter.TYPE_GOODS ? 1 : 2;
                }
            });
            view.getRecyclerView().setAdapter(adapter);
            // A new adapter means the float button must follow this list, so it is hooked up as
            // for the top of the list.
            setFirstVisiblePosition(0);
        }
        // Reached on every answer, including refreshes where the adapter already existed.
        adapter.setData(modules.getData(), String.valueOf(saving), goods.getData().getList());
    }

    /**
     * The float button is shared with the classify pages: when this page shows, it follows this
     * list again.
     */
    @Override
    public void setFirstVisiblePosition(int position) {
        // Without an adapter the list has no content yet, so the float button is left as it is.
        if (adapter != null) {
            // Removes every scroll listener of the list, not only an earlier float helper, before
            // a new helper is built on the host's views.
            view.getRecyclerView().clearOnScrollListeners();
            // The helper is not kept in a field; it gets the shared float button views from the
            // host.
            new FloatBtnHelper(view.getRecyclerView(), view.getFloatLayout(), view.getFloatNumLayout(),
                    view.getCurrentNumView(), view.getTotalNumView(), view.getFloatToTopLayout());
            // Shows the float button only when the position is past the first item; position 0
            // hides it.
            view.getFloatLayout().setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
