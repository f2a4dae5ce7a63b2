/*
 * Fetches the day's rush rounds and turns them into a pager of goods lists with an indicator kept
 * in step. loadData hides the error layout, shows loading and sends ddq/rounds on an io thread,
 * handling the answer on the main thread. On success, setRounds builds both adapters and picks the
 * current round; on failure, the error layout's button calls loadData again. Clicking a round
 * moves the pager, and each page change reselects that round and scrolls the indicator to it.
 */
package com.aldevia.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.index.ddq.DdqGoodsListFragment;
import com.aldevia.shoppingguide.page.index.ddq.IndexDdqView;
import com.aldevia.shoppingguide.page.index.ddq.adapter.DdqRoundIndicatorAdapter;
import com.aldevia.shoppingguide.page.index.ddq.bean.DdqRoundBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    /**
     * ddq/rounds: one indicator item and one goods list page per round; the last round that has
     * started is the current one, shown first.
     */
    @Override
    public void loadData() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("ddq/rounds"));
        ApiClient.getService("http://api.shop.example/")
                .requestDdqRounds(ParamUtil.buildBody(postBody, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<DdqRoundBean>>>() {
                    @Override
                    public void call(BaseResponse<List<DdqRoundBean>> response) {
                        // A late answer, after onDestroyView has unbound the views, does nothing.
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        setRounds(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same guard as on the success path.
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The listener is set again on each failure; a retry starts over from
                        // loadData, which hides this layout again.
                        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                });
    }

    private void setRounds(final List<DdqRoundBean> rounds) {
        // current stays 0 when no round has started; otherwise it ends on the last started one,
        // e.g. flags 1,1,0 give index 1.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getIs_started() == 1) {
                current = i;
            }
        }
        final DdqRoundIndicatorAdapter indicatorAdapter = new DdqRoundIndicatorAdapter(rounds, view.getViewPager());
        // Marked here directly, so the round is shown as selected even if the pager reports no
        // page change.
        indicatorAdapter.setSelected(current);
        view.getRecyclerIndicator().setAdapter(indicatorAdapter);
        // Page i shows the goods of round i, keyed by its round string; the indicator reads the
        // same list, so positions match one to one.
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragmentManagerCompat()) {
            @Override
            public Fragment getItem(int position) {
                return DdqGoodsListFragment.newInstance(rounds.get(position).getRound());
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // Registered before setCurrentItem, so the jump to the current round also updates and
        // scrolls the indicator.
        view.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorAdapter.setSelected(position);
                view.getRecyclerIndicator().scrollToPosition(position);
            }
        });
        view.getViewPager().setCurrentItem(current);
        // Loading is hidden only after the pager and indicator are set up.
        view.getLoadingLayout().setVisibility(View.GONE);
    }
}
