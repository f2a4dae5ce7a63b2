/*
 * Describes the views and the host that the home-screen presenter uses: the pager, the tab strip,
 * the grid pop, the error layout, the search text, the floating ad views and the divider.
 */
package com.aldevia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevia.shoppingguide.ui.widget.DragFloatView;
import com.aldevia.shoppingguide.ui.widget.HackyViewPager;
import com.aldevia.shoppingguide.ui.widget.MyGridView;
import com.aldevia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * IndexHomeFragment implements this and passes itself to the IndexHomePresenter constructor in
 * initPresenter.
 */
public interface IndexHomeView {
    HackyViewPager getViewPager();

    Fragment getFragment();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();

    TextView getTitleSearchDesc();//文字

    Activity getHostActivity();

    //返回今日达人列表的GridView
    MyGridView getGridView();

    ImageView getFloatImageView();

    DragFloatView getDragFloatView();

    View getCutLineIndicator();

}
