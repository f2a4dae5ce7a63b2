/*
 * Shows one home-page category as a two-column grid of goods and serves as the IndexHeaderView for
 * CategoryPresenterImpl. The fragment hands the presenter its own bound views, and it also hands
 * over floating controls that it fetches through static getters on IndexHomeFragment. Those
 * floating controls are shared with the other home list fragments. inflateViews copies the
 * category id and name out of the arguments. initViews builds the grid and marks the fragment
 * prepared, and lazyLoad loads data only once the fragment is both prepared and visible. The first
 * load passes 70002 to the presenter, and pull-to-refresh passes 70001. onVisible and onInvisible
 * send paired page start and end events named after the category.
 */
package com.aldevia.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.index.home.presenter.CategoryPresenter;
import com.aldevia.shoppingguide.page.index.home.presenter.CategoryPresenterImpl;
import com.aldevia.shoppingguide.ui.fragment.base.BaseFragment;
import com.aldevia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.aldevia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.aldevia.shoppingguide.util.PageStatUtil;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.aldevia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.helper.AnalyticsHelper;

/**
 * Description:首页分类列表
 */
public class HomeCategoryFragment extends BaseFragment implements IndexHeaderView, OnRefreshListener, OnItemClickListener {
    /**
     * Filled by the ViewBinder in onCreateView and nulled again by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    // 筛选排序
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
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
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    // Presenter
    private CategoryPresenter presenter;
    /**
     * Created in initViews. lazyLoad reads the first visible position from it, and
     * getGridLayoutManager shares it with the presenter.
     */
    private GridLayoutManager layoutManager;

    /**
     * Keeps its "" default when the argument is missing or empty. getKeyword hands it to the
     * presenter.
     */
    private String categoryId = "";
    /**
     * Page name for all three analytics calls, so page start and page end report the same name.
     */
    private String categoryName = "";

    IndexHomeFragment indexHomeFragment = new IndexHomeFragment();

    /**
     * Category id and name are stored as text. A null name becomes the text "null", which is not
     * empty, so inflateViews keeps it.
     */
    public static HomeCategoryFragment newInstance(String name, int categoryId) {
        Bundle args = new Bundle();
        // The int is stored as decimal text, so 12 becomes "12", and that text comes back later as
        // getKeyword().
        args.putString("category_id", categoryId + "");
        args.putString("category_name", name + "");
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The page end is sent only when the base class has marked the page started, matching the
        // start events sent in onVisible.
        if (isPageStarted) {
            // 页面埋点
            AnalyticsHelper.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), categoryName);
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed. initViews sets isPrepared and then calls this, so the first call
        // only loads if the page is already visible.
        if (isVisibleToUser && isPrepared) {
            // Starts at 1 on every visible call. When the list already exists, the value from
            // layoutManager.findFirstVisibleItemPosition() replaces it.
            presenter.setFirstVisiblePosition(1);
            // A null adapter means the list was never built. In that case the list, the order view
            // and the first data load are all set up here. Otherwise only the scroll position is
            // refreshed.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initList();
                presenter.initOrderView();
                // Passing 70002 marks the first load, while onRefresh passes 70001 instead. The
                // presenter decides what each code does.
                presenter.loadData(70002);
            } else {
                // For example, a list already scrolled so that item 8 is first on screen reports 8
                // instead of 1.
                presenter.setFirstVisiblePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two items per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        // Registered before lazyLoad, so that pulling to refresh works as soon as the list shows.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Must be set before the lazyLoad call below, or its guard fails and nothing loads.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // lazyLoad dereferences presenter, so this must have run before lazyLoad first passes its
        // guard.
        presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getKeyword() {
        // The presenter's "keyword" is the category id text, such as "12", and not a search term.
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Static getters return the floating button views that IndexHomeFragment owns, the same
        // ones HomePickFragment hands to its own presenter.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView fills the @Bind fields from the returned view. They
        // stay valid until onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeFragment.getLinearFloatToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public View getDividerView() {
        return IndexHomeFragment.getViewCutLine();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // 页面埋点
        AnalyticsHelper.onPageStart("首页列表_" + categoryName);
        StatService.onPageStart(mActivity.getApplicationContext(), categoryName);
        PageStatUtil.trackPage(getContext(), categoryName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the layout is stored in rootView and not added to container
        // here.
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // 获取categoryID
        String tempCategoryId = getArguments().getString("category_id");
        // TextUtils.isEmpty is true for both null and "", and in either case the default ""
        // remains.
        if (!TextUtils.isEmpty(tempCategoryId)) {
            categoryId = tempCategoryId;
        }

        // 获取categoryName
        String tempCategoryName = getArguments().getString("category_name");
        if (!TextUtils.isEmpty(tempCategoryName)) {
            categoryName = tempCategoryName;
        }

        LogUtil.debug("IndexTodayCategoryFragment_initRootView--categoryID-->" + categoryId);
        LogUtil.debug("IndexTodayCategoryFragment_initRootView--categoryName-->" + categoryName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so later callbacks must not touch them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads with 70001, while the first load in lazyLoad uses 70002.
        presenter.loadData(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
