/*
 * Runs the home screen's category pager: a tab strip above a ViewPager of category pages, a
 * drop-down grid pop page for picking a category, a search bar, a footprint entry and a floating
 * button. inflateViews fills the static view fields and initPresenter creates the static
 * IndexHomePresenter. initViews then wires the listeners and asks the presenter to build the tabs,
 * the float button, the search keyword and the float ad. Because the views and the presenter are
 * static, the static helpers reach the most recently created instance. They need inflateViews and
 * initPresenter to have run first. Whether the pop page is open is kept in deployState.
 */
package com.aldevia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.model.db.Today_Classify;
import com.aldevia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.aldevia.shoppingguide.page.index.aindex.IndexActivity;
import com.aldevia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.aldevia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.aldevia.shoppingguide.ui.widget.DragFloatView;
import com.aldevia.shoppingguide.ui.widget.HackyViewPager;
import com.aldevia.shoppingguide.ui.widget.MyGridView;
import com.aldevia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.aldevia.shoppingguide.util.common.DensityUtil;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.aldevia.shoppingguide.data.local.SelectedCidStore;
import com.aldevia.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.helper.AnalyticsHelper;

import java.util.List;

/**
 * Acts as IndexHomeView for the presenter and as the click listener for the search bar and the
 * footprint entry, which onClick tells apart by view id.
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    /**
     * Found inside the indicator layout that initViews inflates into tab, so it is null until
     * initViews runs.
     */
    private CustomTabLayout tabLayout;

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;//搜索栏背景
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;//足迹
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;//展开按钮
    @Bind(R.id.tab)
    FrameLayout tab;//今日达人指示条
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;//今日达人指示条
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;//精选按钮
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;//error文字
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;//error按钮
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;//error布局
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;//悬挂的广告
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;//浮动广告的关闭按钮
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;//浮动广告的内容图标
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;//分割线

    private static final String TAG = "IndexTodayNewsFragment";
    /**
     * Set in inflateViews and static, so jumpToPushedPage can change the page without an instance.
     * The code uses the same index for pager pages, grid pop positions and entries of
     * IndexHomePresenter.todayClassifyList.
     */
    public static HackyViewPager viewPager;
    /**
     * Set only while a push-driven jump is being handled; it is also cleared in onDestroyView() together with
     * the stored cid.
     */
    public static boolean pushPending = false;//推送待定位的标记
    private static RelativeLayout relativeFloatBtn;//左下Button
    private static IndexHomePresenter presenter;//首页父页面Presenter

    /**
     * onVisible and onInvisible report to this listener. While it is null, both calls are skipped.
     */
    private IndexHomeFragment.OnTabVisibilityListener visibilityListener;
    private static LinearLayout layoutTodayPop;//今日达人Pop页
    private static ImageView imgTodayDeploy;//tab上的展开按钮
    private static View viewPopClose;//点击关闭Pop页
    private static MyGridView gridTodayDeploy;//今日达人列表pop页
    private static TextView tvTodayChoseType;
    /**
     * Only the deploy button's listener reads it. toggleTodayPop sets it to 1 on open and to 0 at
     * the start of a close, before the closing animation has ended.
     */
    private static int deployState;//展开状态，0为收起状态，1为展开状态
    /**
     * Replaced by a fresh load on each deploy click and each toggle. toggleTodayPop calls reset on
     * the previous one first, so it must be non-null before the pop page first opens.
     */
    private static Animation rotateAnim;//展开按钮旋转
    private static Animation popAnim;//列表展开收起动画
    private static Animation layoutDismissAnim;//Pop页收起动画
    private static TextView tvFloatBtnNumCurrent;//当前的数字
    private static TextView tvFloatBtnNumTotal;//所有的数字
    private static LinearLayout linearFloatBtnNum;//数字
    private static LinearLayout linearFloatToTop;//回顶部按钮
    private static LinearLayout linearTitleTodayNew;//首页标题栏
    private static View viewCutLine;//分割线

    public interface OnTabVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }


    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    /**
     * Static pass-through so other classes can update the float button or the search keyword.
     * presenter must already have been set by initPresenter.
     */
    public static void refreshFloatBtn() {
        presenter.refreshFloatBtn();
    }

    public static void loadSearchKeyword() {
        presenter.loadSearchKeyword();
    }

    //根据推送的 cid 定位到对应的 tab
    public static void jumpToPushedPage() {
        // pushPending is true only when the pop views exist, meaning inflateViews has run, and
        // IndexActivity.fromPush is set. Otherwise the method only clears the flag.
        pushPending = layoutTodayPop != null && IndexActivity.fromPush;//推送待定位的标记
        if (pushPending) {
            // Closes the pop page if it is open. If the pop isn't shown, this does nothing.
            toggleTodayPop(false);

            List<Today_Classify> todayClassifyList = IndexHomePresenter.todayClassifyList;
            LogUtil.debug("push-todayClassifyList-->" + todayClassifyList.size());
            // Stays 0 when the list is empty or when no entry's cid matches the stored one.
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String cid = SelectedCidStore.getCid();
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // Compares as text, because getCid() is converted to a string. The loop has no
                    // break, so the last match wins. Example: a stored cid "12" with list cids 5,
                    // 12 and 30 gives currentPage 1.
                    if ((todayClassifyList.get(i).getCid() + "").equals(cid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            // Clears fromPush, so a later call sets pushPending false and leaves the page alone.
            IndexActivity.fromPush = false;
            viewPager.setCurrentItem(currentPage, true);//跳转
        }
    }

    /**
     * Closes the pop page before the smooth scroll, so a page picked from the grid is not left
     * under an open pop.
     */
    private void switchPage(int currentPage) {
        toggleTodayPop(false);
        viewPager.setCurrentItem(currentPage, true);
    }

    //返回键收起今日达人Pop页
    public static boolean onBackKeyPressed(int keyCode, KeyEvent keyEvent) {
        // Only a back press with the pop page hidden returns false, which leaves back handling to
        // the caller. A back press while the pop is shown closes it and consumes the key.
        // layoutTodayPop must already be set by inflateViews.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                return false;
            }
        }
        return true;
    }

    //今日达人列表
    private void initTodayGrid() {
        // Runs on every open of the pop page, and the item listener is set again each time.
        presenter.initTodayGridAdapter();
        // The grid position is used directly as the pager page index, so tapping the third item
        // shows page 2. The float button is hidden after the jump.
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchClick() {
        // Records the analytics event, closes the pop and then leaves navigation to
        // presenter.toSearch.
        AnalyticsHelper.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        presenter.toSearch();
    }

    private void onFootClick() {
        // Records the event and closes the pop before opening BrowseGoodsActivity from the host
        // activity.
        AnalyticsHelper.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        //跳转浏览足迹
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Stores the tag in the arguments bundle under "tag". Android keeps arguments when it
     * re-creates a fragment, which constructor parameters would not survive.
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //展开或收起今日达人Pop页
    private static void toggleTodayPop(boolean flag) {
        // Opening rotates the deploy icon from 0 to 180 degrees, shows the pop, animates the grid
        // in, shows the chosen-type text, sets deployState to 1 and hides the float button.
        // rotateAnim.reset() needs rotateAnim already loaded, which the deploy click does just
        // before calling this.
        if (flag) {
            rotateAnim.reset();
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);// 旋转动画
            imgTodayDeploy.startAnimation(rotateAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            // Closing acts only while the pop is shown, so a close call on a closed pop does
            // nothing and deployState keeps its value.
            if (layoutTodayPop.isShown()) {
                rotateAnim.reset();
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);// 旋转动画
                imgTodayDeploy.startAnimation(rotateAnim);
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(popAnim);
                layoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The pop layout is hidden only when the grid's dismiss animation ends, so the
                // grid stays visible while it animates out. The chosen-type text is hidden as soon
                // as that animation starts.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Set at once, before the animation ends, so a deploy click during the close
                // animation takes the open branch.
                deployState = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(TAG + "_onResume---->");

    }

    //presenter
    @Override
    public void initPresenter() {
        // Replaces the static presenter with one bound to this instance. From then on, the static
        // helpers act on this instance.
        presenter = new IndexHomePresenter(this);
    }

    //页面没有可处理的逻辑，重写的空实现
    @Override
    protected void lazyLoad() {
    }

    /**
     * Starts page tracking with both analytics helpers and then tells the listener that the tab is
     * shown.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsHelper.onPageStart(getClass().getSimpleName() + "_" + "首页");
        PageStatUtil.trackPage(getContext(), "首页");
        LogUtil.debug(TAG + "_onVisible--START-->tab_today");
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(true);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(false);
        // The page end is reported only when the base class's isPrepared flag is set, so hiding
        // the page before it is prepared sends no end event.
        if (isPrepared) {
            AnalyticsHelper.onPageEnd();
            LogUtil.debug(TAG + "_onInvisible--END-->tab_today");
        }
    }

    //返回今日达人列表的GridView
    public MyGridView getGridView() {
        return gridTodayDeploy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view. Binding after this call means the @Bind fields
        // point into that root.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this runs, and they are nulled again by unbind in onDestroyView().
        ButterKnife.bind(this, view);
        LogUtil.debug(TAG + "_onCreateView---->");
        return view;
    }

    @Override
    public TextView getTitleSearchDesc() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }


    @Override
    protected void initViews() {
        //在获取TabPageIndicator之前对指示器进行添加
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        // custom_smart_text_tab lives in the layout just added to tab, so it can only be found
        // after the addView above.
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0f, 14.0f);
        // 28dp converted to pixels by DensityUtil and negated, then passed as the tab strip's
        // scroll offset.
        int scrollOffset= -DensityUtil.dp2px(28.0);
        tabLayout.setScrollOffset(scrollOffset);

        // These presenter calls come after tabLayout is set and after inflateViews has filled
        // viewPager and the float-button views.
        presenter.initTabs();
        presenter.refreshFloatBtn();
        presenter.loadSearchKeyword();
        presenter.loadFloatAd();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);
        // Each view setup starts with the pop closed. deployState is static, so without this it
        // would keep the value of an earlier instance.
        deployState = 0;
        // Both the close area and the pop layout itself close the pop page when tapped.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {//展开键
            @Override
            public void onClick(View v) {
                // Loads and attaches a fresh 0-to-180 rotation, so rotateAnim is non-null before
                // toggleTodayPop(true) resets it.
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);// 旋转动画
                imgTodayDeploy.setAnimation(rotateAnim);
                if (deployState == 0) {//未展开状态
                    initTodayGrid();
                    toggleTodayPop(true);
                } else if (deployState == 1) {//展开状态点击收起
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Colors the separate pick label one way only while page 0 is selected, and the
                // other way on any other page.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }

            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also scrolls the tab strip back to its start, then closes the pop and shows page
                // 0.
                tabLayout.scrollTo(0, 0);
                switchPage(0);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills only the static views from the new root. The @Bind fields are set later, in
        // onCreateView.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }


    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Nulls the bound fields, resets the stored cid to "-1" and drops pushPending, so the next
     * view starts with no pending push target.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        SelectedCidStore.setCid("-1");
        pushPending = false;
        LogUtil.debug(TAG + "_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }


    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    /**
     * Only the search bar and the footprint entry register this listener, in initViews. Any other
     * id falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_title_search_bac://搜索
                onSearchClick();
                break;
            case R.id.linear_title_foot://足迹
                onFootClick();
                break;
        }
    }
}
