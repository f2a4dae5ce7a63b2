/*
 * Views and managers of the 9块9 tab that IndexNinePresenterImpl reads: the navigation list, tab
 * strip and pager, the loading, error and refresh layouts, and the host activity and fragment
 * manager.
 */
package com.aldevia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aldevia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexNineHostView {
    RecyclerView getRecyclerNavigation();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getLinearErrorReload();

    Activity getHostActivity();

    FragmentManager getHostFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    FrameLayout getIndicatorBase();

    /**
     * IndexNinePresenterImpl takes a null result here as the sign that the views have been
     * unbound.
     */
    LinearLayout getLinearLoading();

    Button getBtnErrorReload();
}
