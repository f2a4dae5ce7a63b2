/*
 * Fetches the ranking categories once and builds a tabbed pager from them. init builds the request
 * body with ParamUtil on an IO thread and handles the answer on the main thread. An anonymous
 * FragmentPagerAdapter over the returned list makes one SnapUpListFragment per category, passing
 * its cid. It titles each tab with the category name. No state is kept beyond the view.
 */
package com.aldevia.shoppingguide.page.rank.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.Toast;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.db.Today_Classify;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.rank.SnapUpActivityView;
import com.aldevia.shoppingguide.page.rank.SnapUpListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The ranking's categories from rank/categories: a tab and a ranked list page each.
 */
public class SnapUpActivityPresenterImpl implements SnapUpActivityPresenter {
    /**
     * Supplies the host activity, pager and tab strip; set once in the constructor.
     */
    private SnapUpActivityView view;

    public SnapUpActivityPresenterImpl(SnapUpActivityView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("rank/categories"));
        ApiClient.getService("http://api.shop.example/")
                .requestRankCategories(ParamUtil.buildBody(postBody, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(BaseResponse<List<Today_Classify>> response) {
                        final List<Today_Classify> categories = response.getData();
                        // The adapter holds the final categories list from this response, so page
                        // count, fragments and tab titles follow the same order.
                        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return SnapUpListFragment.newInstance(categories.get(position).getCid());
                            }

                            @Override
                            public int getCount() {
                                return categories.size();
                            }

                            @Override
                            public CharSequence getPageTitle(int position) {
                                return categories.get(position).getName();
                            }
                        });
                        // The tab strip is bound only after the pager has its adapter.
                        view.getTabLayout().setViewPager(view.getViewPager());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure only shows a toast; no tabs are built and nothing retries.
                        Toast.makeText(view.getBaseActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
