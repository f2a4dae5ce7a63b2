/*
 * Fetches the day's sale rounds once and turns them into a tabbed pager, using the device clock to
 * pick the round to open. loadData builds the request body with ParamUtil on an IO thread and
 * handles the answer on the main thread. An anonymous FragmentPagerAdapter captures the returned
 * list, makes one HalfFareNewGoodsListFragment per round and titles each tab with the round's
 * time. The view supplies every widget and the host activity; the presenter keeps no other state.
 */
package com.aldevia.shoppingguide.page.mrbj.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Toast;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.RushBuyRoundBean;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.mrbj.HalfFareActivityView;
import com.aldevia.shoppingguide.page.mrbj.HalfFareNewGoodsListFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The day's rounds from half-fare/rounds: a tab and a goods list page each; the round under way
 * (the last one whose time has come) is shown first.
 */
public class HalfFareActivityPresenterImpl implements HalfFareActivityPresenter {
    /**
     * Supplies the host activity and the loading layout, pager and tab strip this presenter fills;
     * set once in the constructor.
     */
    private HalfFareActivityView view;

    public HalfFareActivityPresenterImpl(HalfFareActivityView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("half-fare/rounds"));
        ApiClient.getService("http://api.shop.example/")
                .requestHalfFareRounds(ParamUtil.buildBody(postBody, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(BaseResponse<List<RushBuyRoundBean>> response) {
                        final List<RushBuyRoundBean> rounds = response.getData();
                        // Clock time as zero-padded HH:mm, so String.compareTo orders times as a
                        // clock does, provided the round times use the same form.
                        String now = new SimpleDateFormat("HH:mm").format(new Date());
                        int current = 0;
                        // Keeps the last index whose time is not after now, with no break.
                        // Example: now 14:05 and rounds 10:00, 14:00, 20:00: 14:05 >= 10:00 gives
                        // current 0, >= 14:00 gives current 1, and < 20:00 leaves it, so current
                        // is 1. Before the first round starts, or with no rounds, current stays 0.
                        for (int i = 0; i < rounds.size(); i++) {
                            if (now.compareTo(rounds.get(i).getTime()) >= 0) {
                                current = i;
                            }
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // The adapter reads the final rounds list captured here, so page count,
                        // fragments and titles all come from the same response.
                        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return HalfFareNewGoodsListFragment.newInstance(rounds.get(position));
                            }

                            @Override
                            public int getCount() {
                                return rounds.size();
                            }

                            @Override
                            public CharSequence getPageTitle(int position) {
                                return rounds.get(position).getTime();
                            }
                        });
                        // Selected after setAdapter, because a ViewPager with no adapter ignores
                        // setCurrentItem.
                        view.getViewPager().setCurrentItem(current);
                        // The tab strip is bound last, after the pager has its adapter and its
                        // selected page.
                        view.getTabLayout().setViewPager(view.getViewPager());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure only hides the loading layout and shows a short toast; nothing
                        // here retries.
                        view.getLoadingLayout().setVisibility(View.GONE);
                        Toast.makeText(view.getBaseActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
