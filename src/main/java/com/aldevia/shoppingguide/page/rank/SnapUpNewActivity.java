/*
 * Shows the snap-up ranking screen: a title taken from the launching intent, a custom tab strip
 * inflated into the tab container, a view pager and a set of floating buttons. initPresenter
 * creates the presenter with this activity as its SnapUpActivityView, and initViews calls its
 * init() once the tabs and title are set up. The pager and floating-button views are kept in
 * static fields filled in onCreate, so SnapUpListFragment can fetch them through the static
 * getters without holding this activity; onDestroy nulls them again.
 */
package com.aldevia.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.rank.presenter.SnapUpActivityPresenter;
import com.aldevia.shoppingguide.page.rank.presenter.SnapUpActivityPresenterImpl;
import com.aldevia.shoppingguide.ui.activity.base.BaseActivity;
import com.aldevia.shoppingguide.ui.widget.HackyViewPager;
import com.aldevia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.aldevia.shoppingguide.util.PageStatUtil;

public class SnapUpNewActivity extends BaseActivity implements SnapUpActivityView {


    // viewpager
    public static HackyViewPager viewPager;
    // 浮动按钮

    private static TextView currentNumText;
    /**
     * These static fields are set in onCreate and cleared in onDestroy. A later instance replaces
     * them for every fragment.
     */
    private static TextView totalNumText;

    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static RelativeLayout floatButtonLayout;
    @Bind(R.id.linear_snap_up_back)
    LinearLayout linear_snap_up_back;
    @Bind(R.id.img_snap_up_new_title)
    ImageView img_snap_up_new_title;
    @Bind(R.id.tv_snap_up_new_title)
    TextView tv_snap_up_new_title;
    @Bind(R.id.tab)
    FrameLayout tab;


    private CustomTabLayout tabLayout;
    // 控制器
    private SnapUpActivityPresenter presenter;
    /**
     * Replaced by the "intent_title" extra in initViews; it becomes null if that extra is absent.
     */
    private String title = "Title";

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static TextView getCurrentNumView() {
        return currentNumText;
    }

    public static TextView getTotalNumView() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // custom tab
        tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up,tab,false) );
        // The tab layout is part of the layout just added, so it is looked up under tab, and only
        // after addView.
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15f, 15f);
        title = intent.getStringExtra("intent_title");
        tv_snap_up_new_title.setText(title);
        // Runs after tabLayout is assigned, so a getTabLayout call made during init gets the
        // inflated tab strip.
        this.presenter.init();

        // The activity is its own click listener; onClick maps this id to goBack.
        linear_snap_up_back.setOnClickListener(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return this.tabLayout;
    }

    public void goBack() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back container is handled; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.linear_snap_up_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById returns null for an id absent from the current content view, which would
        // leave that static field, and what the fragments get from the getters, null.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        // 显示数字的按钮

        currentNumText = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) findViewById(R.id.tv_float_btn_num_total);

        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics lets the fragments' getters return null once this activity is gone,
        // rather than views from a destroyed screen.
        viewPager = null;
        currentNumText = null;
        totalNumText = null;
        floatNumLayout = null;
        floatToTopLayout = null;
        floatButtonLayout = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, under the same page name the list fragment uses in
        // onVisible.
        PageStatUtil.trackPage(getApplicationContext(), "榜单");
    }

    @Override
    public int getLayoutId() {
        // The layout that holds the ids that onCreate and the binder look up.
        return R.layout.activity_snap_up_new;
    }

    @Override
    public void initPresenter() {
        // presenter
        this.presenter = new SnapUpActivityPresenterImpl(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
}
