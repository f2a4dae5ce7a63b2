/*
 * Contract the half-price page's activity offers its presenter: the host activity, tab strip, view
 * pager, loading view and tab background, each read through a getter.
 */
package com.aldevia.shoppingguide.page.mrbj;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldevia.shoppingguide.ui.activity.base.BaseActivity;
import com.aldevia.shoppingguide.ui.widget.HackyViewPager;
import com.aldevia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareActivityView {
    BaseActivity getBaseActivity();
    CustomTabLayout getTabLayout();
    HackyViewPager getViewPager();
    LinearLayout getLoadingLayout();
    RelativeLayout getTabBackLayout();

}
