/*
 * Shows the home page's recommended goods as a two-column grid and serves as the IndexListHost for
 * NewsArrivalPresenterImpl. That presenter receives the fragment's list, refresh layout and layout
 * manager, plus the floating controls that IndexHomeFragment exposes statically. initViews reads
 * the page name and builds the grid, then calls lazyLoad, which loads only when the fragment is
 * prepared and visible. A pull-to-refresh reloads the list and also asks the floating button and
 * the host IndexActivity to refresh. onVisible and onInvisible send paired page events and toggle
 * isShowTop.
 */
package com.aldevia.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.index.aindex.IndexActivity;
import com.aldevia.shoppingguide.page.index.home.presenter.NewsArrivalPresenter;
import com.aldevia.shoppingguide.page.index.home.presenter.NewsArrivalPresenterImpl;
import com.aldevia.shoppingguide.ui.fragment.base.BaseFragment;
import com.aldevia.shoppingguide.util.PageStatUtil;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.aldevia.shoppingguide.util.recycler.HomeSpaceItemDecoration;
import com.xckj.stat.sdk.helper.AnalyticsHelper;

/**
 * Description:首页：推荐列表
 */
public class HomePickFragment extends BaseFragment implements IndexListHost, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener {
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    // 没有网络时提示
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    // layout操作
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    // Presenter
    private NewsArrivalPresenter presenter;
    /**
     * Built in initViews and read by lazyLoad and getGridLayoutManager.
     */
    private GridLayoutManager layoutManager;

    /**
     * Read from the arguments in initViews and passed to PageStatUtil.trackPage.
     */
    private String pageName;
    /**
     * Set true in lazyLoad, and in this class it only appears in debug logs.
     */
    private boolean isOtherBuyTimerStarted = false;
    /**
     * True while the page is visible, set by lazyLoad and onVisible. onInvisible clears it.
     */
    private boolean isShowTop = false;
    /**
     * Set true each time lazyLoad passes its guard.
     */
    private boolean hasLoaded = false;

    public static HomePickFragment newInstance(String pageName) {

        Bundle args = new Bundle();
        // Stored as given, with no "+ \"\"" conversion, so a null name stays null all the way to
        // trackPage.
        args.putString("page_name", pageName);

        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    protected void onInvisible() {
        LogUtil.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        super.onInvisible();

        // Cleared before the analytics check, so it resets even when the page never started.
        isShowTop = false;

        // mActivity is checked too, because StatService needs its application context.
        if (isPageStarted && mActivity != null) {
            // 页面埋点
            AnalyticsHelper.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void lazyLoad() {

        // The same two-flag guard as in HomeCategoryFragment. The first call from initViews loads
        // only if the page is already visible.
        if (isVisibleToUser && isPrepared) {
            presenter.setFirstVisiblePosition(1);

            isOtherBuyTimerStarted = true;
            hasLoaded = true;
            isShowTop = true;
            // With no adapter yet, a single loadData() both builds and fills the list. Otherwise
            // only the current first visible position is passed to the presenter.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.loadData();
            } else {
                presenter.setFirstVisiblePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        // The page name is read here and not in inflateViews, so it is set before lazyLoad and
        // onVisible use it.
        pageName = getArguments().getString("page_name");
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomeSpaceItemDecoration(getActivity().getApplicationContext(), 5));
        isPrepared = true;
        // lazyLoad runs before the refresh listener is attached, and a pull-to-refresh reaches
        // onRefresh only after the next line.
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new NewsArrivalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatLayout() {
        // Shared floating controls owned statically by IndexHomeFragment, also used by
        // HomeCategoryFragment.
        return IndexHomeFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexHomeFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getCurrentNumView() {
        return IndexHomeFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTotalNumView() {
        return IndexHomeFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeFragment.getLinearFloatToTop();
    }

    @Override
    public View getDividerView() {
        return IndexHomeFragment.getViewCutLine();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        // Without an activity, both isShowTop and the start events are skipped. onInvisible's
        // mActivity check then skips the matching end.
        if (mActivity == null) {
            return;
        }
        isShowTop = true;

        // 页面埋点
        AnalyticsHelper.onPageStart("首页列表_精选");
        StatService.onPageStart(mActivity.getApplicationContext(), "首页");
        PageStatUtil.trackPage(getContext(), pageName);
    }

    @Override
    public void onPageSelected(int value) {
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout, because the arguments are read later in initViews.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // The floating button is refreshed before the list reloads, and the activity's message
        // count and recommendations follow.
        IndexHomeFragment.refreshFloatBtn();
        presenter.loadData();
        // The host must be an IndexActivity, or this cast throws.
        IndexActivity activity = (IndexActivity) getActivity();
        activity.refreshMessageCount();
        activity.refreshRecommend();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

}
