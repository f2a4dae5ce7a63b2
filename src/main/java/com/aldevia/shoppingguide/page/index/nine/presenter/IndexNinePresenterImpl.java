/*
 * Requests nine/home and fills the 9块9 tab from it: a horizontal navigation row, and a pager with
 * one goods list fragment per category, tied to the tab strip. fetchData shows the loading layout
 * and hides the error layout before calling refresh, while a pull uses refresh alone. Both
 * outcomes hide the loading layout and stop the pull spinner; a failure also shows the error
 * layout, whose button runs fetchData again. Each successful answer replaces both the navigation
 * adapter and the pager adapter.
 */
package com.aldevia.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.index.nine.IndexNineHostView;
import com.aldevia.shoppingguide.page.index.nine.NineGoodsListFragment;
import com.aldevia.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.aldevia.shoppingguide.page.index.nine.bean.NineHomeBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads nine/home: the navigation row, and one goods page per nine-nine category under the tab
 * strip. A refresh loads it all again.
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {
    private IndexNineHostView view;

    public IndexNinePresenterImpl(IndexNineHostView view) {
        this.view = view;
    }

    @Override
    public void fetchData(int type) {
        // Hides the error layout left by a failed load before the retry starts.
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        // Sends the same request as a pull refresh; only the visible states differ.
        refresh();
    }

    @Override
    public void refresh() {
        // The body carries only the encoded route.
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("nine/home"));
        ApiClient.getService("http://api.shop.example/")
                .requestNineHome(ParamUtil.buildBody(postBody, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<NineHomeBean>>() {
                    @Override
                    public void call(BaseResponse<NineHomeBean> response) {
                        // A late answer, after onDestroyView has unbound the views, does nothing.
                        if (view.getLinearLoading() == null) {
                            return;
                        }
                        view.getLinearLoading().setVisibility(View.GONE);
                        // Stops the pull spinner in case the load came from a pull.
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        show(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.getLinearLoading() == null) {
                            return;
                        }
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // The error layout appears only on failure, and its button's listener is
                        // set anew each time.
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fetchData(70002);
                            }
                        });
                    }
                });
    }

    private void show(final NineHomeBean home) {
        // The layout manager and adapter are set again on every answer, so the row shows only the
        // latest entries.
        view.getRecyclerNavigation().setLayoutManager(
                new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        view.getRecyclerNavigation().setAdapter(new NineNavigationAdapter(view.getHostActivity(), home.getNavigation()));
        // The pages use the host fragment manager, and FragmentStatePagerAdapter asks getItem for
        // a fragment when the pager needs it, so each page gets its category id through
        // newInstance.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getHostFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return NineGoodsListFragment.newInstance(home.getCategories().get(position).getId());
            }

            @Override
            public int getCount() {
                // One page per category, so an empty list gives an empty pager.
                return home.getCategories().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return home.getCategories().get(position).getName();
            }
        });
        // Ties the tab strip to the pager once the new adapter is in place.
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
