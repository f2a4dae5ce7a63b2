/*
 * Shows a two-level category screen: a vertical tab list of top-level categories beside a vertical
 * ViewPager with one page of items per category, both filled from one network request.
 * inflateViews stores the tab layout, the pager and the activity in static fields, marks the
 * fragment prepared and calls lazyLoad. lazyLoad refreshes the search hint and starts loadData
 * only while the pager still has no adapter. loadData installs an empty adapter and then posts the
 * request; the callback turns each returned category into one tab and one page, or shows a reload
 * view on a null response or an error. Listeners set in initViews keep the selected tab and the
 * current page in step.
 */
package com.aldevia.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.aldevia.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.aldevia.shoppingguide.page.index.category1.adapter.CategoryLevel1TabAdapter;
import com.aldevia.shoppingguide.page.index.category1.adapter.CategoryLevel2FgAdapter;
import com.aldevia.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.aldevia.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.aldevia.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.aldevia.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.aldevia.shoppingguide.page.index.category1.widget.verticaltablayout.TabView;
import com.aldevia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.aldevia.shoppingguide.page.search.GoodsSearchProActivity;
import com.aldevia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.aldevia.shoppingguide.util.common.DensityUtil;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.helper.AnalyticsHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also implements the refresh and load-more callbacks, but only onRefresh does any work.
 */
public class IndexCategoryPro1Fg extends BaseChildFragment implements
        View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.linear_title_search_bac) LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword) TextView tvSearch;

    @Bind(R.id.linear_loading) LinearLayout linearLoading;
    @Bind(R.id.linear_category_base) LinearLayout         linearCategoryBase;

    /**
     * These static fields are shared by every instance and hold whatever the last call to
     * inflateViews stored. The static setTabData and setSubAdapterData methods read them.
     */
    static FragmentActivity activity;
    //主列表
    static VerticalTabLayout tabLayout;
    static VerticalViewPager viewPager;
    //适配器
    static CategoryLevel2FgAdapter adapter;
    //错误加载提示视图、重新加载按钮点击
    @Bind(R.id.image_error_reminder) ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder) TextView  tvErrorReminder;
    @Bind(R.id.btn_error_reload) Button    btnErrorReload;
    @Bind(R.id.linear_error_reload) LinearLayout linearErrorReload;
    //hot_search
    Goods_Search_Hot_New hotSearch;
    public static IndexCategoryPro1Fg newInstance() {
        // Arguments are an empty Bundle; the fragment reads nothing from them.
        Bundle bundle = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view exists (isPrepared, set in inflateViews) and the fragment is
        // visible, so whichever of the two happens last triggers the load.
        if (isVisibleToUser && isPrepared) {
            // 当前view已经创建完毕并且fragment对用户可见时才加载数据
            updateSearchHint();
            // Only the adapter check and loadData are guarded here, so an exception from
            // updateSearchHint still propagates. A non-null adapter means a load has already
            // begun, so showing the fragment again sends no new request; onRefresh and the reload
            // button still can.
            try {
                if (viewPager.getAdapter() == null) {
                    //加载数据
                    loadData();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }

        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Uses the same page name that onInvisible passes to onPageEnd, so each start and end pair
        // match.
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        AnalyticsHelper.onPageStart(getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the page only if it was ever shown, to pair with the onPageStart in
        // onVisible. Errors are logged, not thrown.
        if (isPageStarted) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                AnalyticsHelper.onPageEnd();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Delegates to the base class; the layout itself is inflated in inflateViews.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Opens GoodsSearchProActivity with a Goods_Search_Hot_New in its extras under
        // "intent_search_data_from". If the current entry is null or has an empty name, a default
        // entry is built (name and describe "搜索", type 0, assign 1). It is kept in hotSearch, so
        // later taps reuse it until updateSearchHint replaces it.
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                if (hotSearch != null
                        && hotSearch.getName() != null
                        && !hotSearch.getName().equals("")) {
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                } else {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                }

                intent.putExtras(bundle);
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->"
                        + hotSearch.getDescribe());
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getName->"
                        + hotSearch.getName());
                activity.startActivity(intent);
            }
        });
        // setListeners dereferences tabLayout and viewPager, which are only set in inflateViews.
        setListeners();
    }

    /**
     * Picks the last entry in IndexHomePresenter.hotSearchList whose assign is 1. For example,
     * with assign values 0, 1, 1 the third entry wins. The list must be non-null, since size() is
     * called on it. When no entry matches, hotSearch is a fresh object with no name and the hint
     * shows "搜索". Does nothing while tvSearch is not bound.
     */
    private void updateSearchHint() {
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            Goods_Search_Hot_New g;
            // Reset on each call, so an entry picked on an earlier call does not survive when the
            // list no longer holds an assign 1 entry.
            hotSearch = new Goods_Search_Hot_New();
            for (int i = 0; i < hotSearchList.size(); i++) {
                g = hotSearchList.get(i);
                if (g.getAssign() == 1) {
                    hotSearch = g;
                }
            }
            String name = hotSearch.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    @Override
    protected void inflateViews(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment framework adds the view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        //左侧tab
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        //右侧viewpager
        viewPager =
                (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        // Stored statically because setTabData and the search click handler read it.
        activity = getActivity();
        // isPrepared must be set before calling lazyLoad, or lazyLoad would skip the load.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; any request still in flight then sees them as null and returns
        // early.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Unlike lazyLoad, this reloads even when data is already shown.
        loadData();
    }

    private void loadData() {
        //初始化adapter
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        // The empty adapter is installed before the request is sent, so lazyLoad's null-adapter
        // check already counts the load as started while the request is in flight.
        List<CategoryLevel2Base> categoryLevel2BaseList = new ArrayList<CategoryLevel2Base>();
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(),
                categoryLevel2BaseList);
        viewPager.setAdapter(adapter);
        // Pages are 80dp apart, and the gap is painted with the white color resource.
        viewPager.setPageMargin(DensityUtil.dp2px(80.0));
        viewPager.setPageMarginDrawable(
                new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

        //初始化数据
        //隐藏
        linearErrorReload.setVisibility(View.GONE);
        // The route key "r" and "type" are each encoded with ParamUtil, then wrapped by buildBody
        // together with the activity.
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("home/agg-class"));
        postBody.put("type", ParamUtil.encode("0"));
        ApiClient.getService("http://api.shop.example/")
                .requestCategoryPro(ParamUtil.buildBody(postBody, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro pro) {
                        // As in showErrorView, a response that comes after onDestroyView has
                        // unbound the views does nothing.
                        if (linearLoading == null) {
                            return;
                        }
                        if (pro != null) {
                            LogUtil.debug("IndexCategoryProFragment--call---->" + pro.getStatus());
                            // The data list and each entry's sub_class list are dereferenced
                            // without null checks.
                            List<ResponseCategoryPro.DataBean> data = pro.getData();
                            //设置一级目录数据
                            List<CategoryLevel1> categoryLevel1List = new ArrayList<>();
                            //设置二级目录数据
                            List<CategoryLevel2Base> categoryLevel2BaseList =
                                    new ArrayList<CategoryLevel2Base>();
                            // Each top-level entry at index i yields one tab and one page at index
                            // i, so tab and page positions match. A page holds a type 4 title item
                            // if the name is non-empty, then a type 2 banner item if the banner is
                            // non-empty, then one type 1 item per sub-class. For example, a name,
                            // no banner and three sub-classes give four items: type 4, then three
                            // type 1 items.
                            for (int i = 0; i < data.size(); i++) {
                                ResponseCategoryPro.DataBean dataBean = data.get(i);
                                CategoryLevel1 categoryLevel1 = new CategoryLevel1();
                                categoryLevel1.setC_id(dataBean.getCid());
                                categoryLevel1.setTitle(dataBean.getName());
                                categoryLevel1List.add(categoryLevel1);

                                //二级
                                String categoryLevel2Name = dataBean.getName();
                                CategoryLevel2Base categoryLevel2Base =
                                        new CategoryLevel2Base();
                                List<CategoryLevel2> categoryLevel2List =
                                        new ArrayList<CategoryLevel2>();
                                // When the name is empty, the page still gets added to keep
                                // indexes aligned, but it has no c_id or c_name set.
                                if (!TextUtils.isEmpty(
                                        categoryLevel2Name)) { //判断名称 //目录

                                    categoryLevel2Base.setC_id(dataBean.getCid());
                                    categoryLevel2Base.setC_name(categoryLevel2Name);

                                    CategoryLevel2 categoryLevel2 =
                                            new CategoryLevel2();
                                    // parentPosition records the top-level index i, which is also
                                    // this page's position in the pager.
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(4);
                                    categoryLevel2.setTitle(dataBean.getName());
                                    categoryLevel2.setJump_type(dataBean.getJump_type());
                                    categoryLevel2.setJump_value(dataBean.getJump_value());

                                    categoryLevel2List.add(categoryLevel2);
                                }

                                String pic = dataBean.getBanner();
                                if (!TextUtils.isEmpty(
                                        pic)) { //判断图片view类型 //图片
                                    CategoryLevel2 categoryLevel2 =
                                            new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(2);
                                    categoryLevel2.setTitle(dataBean.getName());
                                    categoryLevel2.setPic(pic);
                                    categoryLevel2.setJump_type(dataBean.getJump_type());
                                    categoryLevel2.setJump_value(dataBean.getJump_value());

                                    categoryLevel2List.add(categoryLevel2);
                                }

                                List<ResponseCategoryPro.DataBean.SubClassBean> subClassBeanList =
                                        dataBean.getSub_class();
                                for (ResponseCategoryPro.DataBean.SubClassBean subClassBean : subClassBeanList) {
                                    CategoryLevel2 categoryLevel2 =
                                            new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    // Sub-class items carry the parent's cid but their own name,
                                    // icon, jump type and jump value.
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(1);
                                    categoryLevel2.setTitle(subClassBean.getName());
                                    categoryLevel2.setPic(subClassBean.getIcon());

                                    categoryLevel2.setJump_type(subClassBean.getJump_type());
                                    categoryLevel2.setJump_value(
                                            subClassBean.getJump_value());

                                    categoryLevel2List.add(categoryLevel2);
                                }

                                categoryLevel2Base.setCategoryLevel2(categoryLevel2List);
                                categoryLevel2BaseList.add(categoryLevel2Base);
                            }
                            //数据添加
                            //构造数据源adapter
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            setTabData(categoryLevel1List);
                            // Fills the static adapter that the start of this loadData call
                            // installed.
                            setSubAdapterData(categoryLevel2BaseList);
                        } else {
                            // A null response gets the same reload view as a network error.
                            showErrorView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error view is shown before logging; showErrorView itself does
                        // nothing once the views are unbound.
                        showErrorView();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->"
                                + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    private void showErrorView() {
        // Skipped once the views have been unbound. Each call sets a new click listener on the
        // reload button, replacing the previous one, and every tap runs a full loadData.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Tabs are fixed at 45dp high. Each call builds a new tab adapter from the static activity and
     * tabLayout, so inflateViews must have run first.
     */
    public static void setTabData(List<CategoryLevel1> categoryLevel1) {
        tabLayout.setTabHeight(DensityUtil.dp2px(45f));
        CategoryLevel1TabAdapter tabPagerAdapterCgLv1Fg =
                new CategoryLevel1TabAdapter(activity, categoryLevel1);
        tabLayout.setTabAdapter(tabPagerAdapterCgLv1Fg);
    }

    /**
     * Returns false only for the back key code and true for every other key; event is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does nothing if no adapter has been created yet, that is, before the first loadData call.
     */
    public static void setSubAdapterData(List<CategoryLevel2Base> categoryLevel2BaseList) {
        if (adapter != null) {
            adapter.setData(categoryLevel2BaseList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Keeps the tabs and the pager in step: selecting tab i shows page i, and moving to page i
     * selects tab i. Both rely on tab i and page i coming from the same top-level entry in
     * loadData.
     */
    private void setListeners() {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
            }
        });

        // setOnPageChangeListener keeps a single listener, so setting it again replaces this one
        // rather than adding another.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                    float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
