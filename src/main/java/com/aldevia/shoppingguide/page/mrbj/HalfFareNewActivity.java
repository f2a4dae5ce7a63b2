/*
 * Runs the daily half-price page: a title bar with a back button, a custom tab strip over a view
 * pager, a loading view, and floating count and back-to-top controls. initPresenter creates the
 * presenter and ButterKnife fills the annotated fields. initViews then adds the tab strip, stores
 * the floating views in static fields, sets the title and finally asks the presenter to load data,
 * and the presenter reads the views back through the HalfFareActivityView getters. The list
 * fragments reach the floating views through the static getters until onDestroy clears them.
 */
package com.aldevia.shoppingguide.page.mrbj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.mrbj.presenter.HalfFareActivityPresenter;
import com.aldevia.shoppingguide.page.mrbj.presenter.HalfFareActivityPresenterImpl;
import com.aldevia.shoppingguide.ui.activity.base.BaseActivity;
import com.aldevia.shoppingguide.ui.widget.HackyViewPager;
import com.aldevia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.aldevia.shoppingguide.util.PageStatUtil;

public class HalfFareNewActivity extends BaseActivity implements HalfFareActivityView {

    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    /**
     * Not bound by annotation: it lives in a layout inflated at runtime into indicatorBase, so
     * initViews looks it up there.
     */
    CustomTabLayout customTabLayout;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    private HalfFareActivityPresenter presenter;
    /**
     * Holds a default only until initViews; getStringExtra returns null when the intent has no
     * "intent_title" extra, so the default is overwritten even then.
     */
    private String title = "Title";

    /**
     * Static so the list fragments can reach the floating-button views through the static getters.
     * They are assigned in initViews and cleared in onDestroy, so the getters return null until
     * initViews has run and once the page is gone.
     */
    private static RelativeLayout floatBtnLayout;//浮动按钮基础布局
    private static LinearLayout floatNumLayout;//浮动按钮数值布局
    private static LinearLayout floatToTopLayout;//回到顶部按钮
    private static TextView currentNumText;//当前数值

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    private static  TextView totalNumText;//总数值

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout()
    {
        return floatToTopLayout;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        // Inflates with attachToRoot false so the tab strip gets layout params from indicatorBase,
        // then adds it explicitly; customTabLayout can only be found after this.
        indicatorBase.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_half_fare,
                indicatorBase, false));
        customTabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab_half_fare);
        customTabLayout.setTabTextSize(17.0F, 20.0F);//tab大小
        customTabLayout.setScrollOffset(35);
        // @Bind cannot target static fields, so the floating views are looked up by hand.
        currentNumText = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
        tvTitle.setText(title);

        // The activity itself is the click listener; onClick handles only the back view.
        linearLeftBack.setOnClickListener(this);

        // Last step, after every view the presenter reads through the getters is set; presenter
        // must already exist from initPresenter.
        presenter.loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                closePage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the annotated fields are null in anything that
        // reads them before this line.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    @Override
    public void initPresenter() {
        // Passes this activity as the HalfFareActivityView the presenter reads its views from.
        presenter = new HalfFareActivityPresenterImpl(this);
    }

    public void closePage() {
        // Used by the back button; finish() ends this activity.
        this.finish();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getTabBackLayout() {
        return relativeTabBac;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static references so the class does not keep the views of a destroyed page
        // reachable.
        floatBtnLayout = null;
        floatNumLayout = null;
        floatToTopLayout = null;
        currentNumText = null;
        totalNumText = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the page each time it returns to the foreground, under the same label the list
        // fragments use in onVisible.
        PageStatUtil.trackPage(getApplicationContext(), "每日半价");
    }
}
