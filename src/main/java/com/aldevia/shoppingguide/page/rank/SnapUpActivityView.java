/*
 * Lets a presenter reach the host activity, its view pager and its tab layout without knowing the
 * concrete activity class.
 */
package com.aldevia.shoppingguide.page.rank;

import com.aldevia.shoppingguide.ui.activity.base.BaseActivity;
import com.aldevia.shoppingguide.ui.widget.HackyViewPager;
import com.aldevia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * presenter.View
 */
public interface SnapUpActivityView {
    // activity
    BaseActivity getBaseActivity();
    HackyViewPager getViewPager();
    CustomTabLayout getTabLayout();
}
