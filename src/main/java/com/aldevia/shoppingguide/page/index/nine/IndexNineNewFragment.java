/*
 * Hosts a page of a navigation RecyclerView, a custom tab strip and a ViewPager inside a
 * coordinator and app bar, with loading and error-reload views, and hands them to an
 * IndexNinePresenterImpl through the IndexNineHostView getters. Setup needs inflateViews, which
 * creates rootView and the static swipe, coordinator and app bar views, before initViews, which
 * adds the tab strip, wires refresh and the app bar offset listener and marks the fragment
 * prepared. Data is requested through presenter.fetchData in lazyLoad, and a pull-to-refresh calls
 * presenter.refresh. Visibility changes start and end analytics page tracking.
 */
package com.aldevia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.aldevia.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.aldevia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.aldevia.shoppingguide.ui.widget.HackyViewPager;
import com.aldevia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.aldevia.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.helper.AnalyticsHelper;

/**
 * 首页九块九页面
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener,
        IndexNineHostView {
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    /**
     * Not bound by annotation: initViews sets it after inflating the tab layout into
     * indicatorBase, so getTabLayout returns null before that.
     */
    private CustomTabLayout tabLayout;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * These views are static, so they are shared by every instance. Each inflateViews or
     * initViews call overwrites them, and the static getters return the views of the most recently
     * initialized instance.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Looked up from rootView in initViews with plain findViewById, so they stay null until some
     * instance has run initViews, and unbind does not clear them.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    // AppBarLayout滑动的距离，下拉刷新效果用到的
    public static int verticalOffset = 0;

    /**
     * These getters read static fields, so they return views of whichever instance ran initViews
     * last, or null if none has.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * 是否不是返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // The event argument is ignored; the result is true for every key code except back,
        // whatever the action of the event.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Stores CID in the arguments Bundle under the key "tag", so it is kept with the fragment's
     * arguments when the system recreates it.
     */
    public static IndexNineNewFragment newInstance(String CID) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", CID);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created in initPresenter; lazyLoad and onRefresh call it directly, so initPresenter must run
     * before either of them.
     */
    IndexNinePresenter presenter;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its IndexNineHostView, so it reaches the views only
        // through the getters below.
        presenter = new IndexNinePresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // The fetch runs only when the fragment is visible and its views are ready. initViews calls
        // this right after setting isPrepared, which covers a fragment that was already visible.
        if (isVisibleToUser && isPrepared) {
            // 防空判断
            try {
                // The fetch runs only while the ViewPager has no adapter, so once an adapter is
                // set, becoming visible again does not fetch a second time.
                if (viewpager.getAdapter() == null) {
                    // Passes the fixed value 70002 to fetchData. Any exception in this block, for
                    // example a viewpager already nulled by unbind, is caught and dropped, so
                    // lazyLoad just returns without fetching.
                    this.presenter.fetchData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name joins the runtime class name with a suffix, giving
        // "IndexNineNewFragment_九块九" for this class and a different prefix for any subclass.
        AnalyticsHelper.onPageStart(getClass().getSimpleName() + "_九块九");
        PageStatUtil.trackPage(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // onPageEnd is called only when the base class flag isPageStarted is set, so an invisible
        // event with no matching start records no page end.
        if (isPageStarted) {
            AnalyticsHelper.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only delegates; the layout is built through inflateViews and initViews, not here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * These getters make up the host view the presenter works with; each returns the current
     * field, which may be null before binding or after onDestroyView.
     */
    @Override
    public RecyclerView getRecyclerNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    protected void initViews() {
        // The tab layout is inflated with attachToRoot false and then added once with addView;
        // inflating with true as well would give it a parent already and make addView throw.
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase,
                        false));
        // The cast fails with a ClassCastException if custom_smart_text_tab in that layout is not
        // a CustomTabLayout.
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);
        // swipeToLoadLayout is assigned in inflateViews, so inflateViews must run before this.
        // Refresh starts disabled, and the offset listener turns it on only when the header is
        // fully expanded.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setRefreshEnabled(false);
        // These lookups overwrite the static float-button fields, so after a second instance runs
        // initViews the static getters return that instance's views.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        // AppBarLayout监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The parameter shadows the static field of the same name, so the class name is
                // needed to store the value rather than assign the parameter to itself.
                IndexNineNewFragment.verticalOffset = verticalOffset;
                // AppBarLayout reports 0 when fully expanded and negative values while collapsing,
                // so an offset of -120 turns refresh off and only 0 turns it back on.
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }

            }
        });
        // Set before lazyLoad so its isPrepared check can pass, and only after the listeners and
        // views above are in place, so a fetch never starts on half-built views.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field kept by the base class, not getActivity().
        return activity;
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned here and read by initViews, so the layout must be inflated before
        // initViews runs; attachToRoot is false, so the view is not added to container here.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Returns the child manager, so any fragments added through it follow this fragment's
        // lifecycle rather than the activity's.
        return getChildFragmentManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears only the eight @Bind fields; tabLayout and all static views
        // keep their references to the old view tree.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // The swipe layout calls this only while refresh is enabled, which the offset listener
        // allows only when the app bar is fully expanded.
        presenter.refresh();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        // Returns the static field, so it holds the swipe layout of the most recently inflated
        // instance, not necessarily this one.
        return swipeToLoadLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
