/*
 * Hosts one tabbed page: a tab strip, an indicator and a view pager, plus loading and error-reload
 * panels, all handed to a presenter through the IndexDdqView getters. Views come from two places:
 * annotated fields filled by the view binder, and static fields filled in inflateViews, which
 * other classes reach through static getters. initViews attaches an offset listener that keeps
 * appBarOffset current, then marks the page prepared and calls lazyLoad. lazyLoad asks the
 * presenter to load only while the page is visible and before the pager has an adapter. Visibility
 * changes report page start and end to the stats services.
 */
package com.aldevia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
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

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.aldevia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.aldevia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.aldevia.shoppingguide.ui.widget.HackyViewPager;
import com.aldevia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.aldevia.shoppingguide.util.PageStatUtil;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.helper.AnalyticsHelper;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {


    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    /**
     * Created in initPresenter; lazyLoad calls it once the page is both prepared and visible.
     */
    private IndexDdqPresenter presenter;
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
    //浮动按钮
    private static RelativeLayout floatBtnLayout;
    //浮动按钮中的条目数控件与回到顶部控件
    private static LinearLayout floatBtnNumLayout, toTopLayout;
    //列表条目数
    private static TextView currentNumText, totalNumText;

    /**
     * These static fields are set from the most recently inflated instance, so other classes reach
     * its views through the static getters. Each new inflation overwrites them, and onDestroyView
     * clears the views.
     */
    public static int appBarOffset = 0;
    public static AppBarLayout appBarLayout;
    public static CoordinatorLayout coordinator;

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    //点击返回键
    public static boolean shouldHandleKey(int keyCode, KeyEvent keyEvent) {
        //点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Back gives false and every other key gives true, so only the back key is reported as not
        // handled here.
        return true;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinator;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    /**
     * The tag is stored in the arguments bundle under "tag", so it is still there when the
     * framework recreates the fragment from its arguments.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle b = new Bundle();
        b.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    //只有在处于当前页面，并且在配置配置页面之后才进行加载
    @Override
    protected void lazyLoad() {
        // Both flags are needed: isPrepared stops a load before initViews has run, and
        // isVisibleToUser stops a load for a page the user cannot see.
        if (isVisibleToUser && isPrepared) {
            try {
                // A pager that already has an adapter means data was loaded before, so showing the
                // page again does not reload; a null pager skips the load as well.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                // Any exception from loading is only logged, and the page stays as it was.
                LogUtil.debug("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The same page name goes to three stat sinks; onInvisible ends only the first two.
        StatService.onPageStart(getActivity(), "咚咚抢");
        AnalyticsHelper.onPageStart(this.getClass().getSimpleName() + "_" + "咚咚抢");
        PageStatUtil.trackPage(getContext(), "咚咚抢");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page end is reported only when the inherited isPageStarted flag is set, so a hide
        // without a start sends no unmatched end.
        if (isPageStarted) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            AnalyticsHelper.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        // appBarLayout is assigned only in inflateViews, so inflateViews has to run before
        // initViews or this line throws a NullPointerException.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows more negative
                // as it collapses, for example -120 after it has scrolled up 120 px.
                appBarOffset = verticalOffset;
            }
        });

        // The prepared flag is set only after the listener is attached. If the page is visible
        // now, lazyLoad runs at once; otherwise it waits for the visible flag.
        isPrepared = true;
        //在初始化监听之后再加载数据
        lazyLoad();
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the view is not
        // added to it here.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // The casts assume these ids exist in fragment_index_ddq_new with these view types; a
        // wrong type throws ClassCastException, and a missing id leaves the static null.
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        toTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinator = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every @Bind field through the view binder; the static views set in
        // inflateViews are cleared with them.
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        toTopLayout = null;
        currentNumText = null;
        totalNumText = null;
        coordinator = null;
        appBarLayout = null;
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        // Returns the inherited activity field rather than calling getActivity().
        return activity;
    }

    @Override
    public FragmentManager getFragmentManagerCompat() {
        // Uses the child fragment manager, so fragments added through it are nested in this
        // fragment and follow its lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getRecyclerIndicator() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

}
