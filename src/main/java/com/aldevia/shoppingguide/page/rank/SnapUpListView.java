/*
 * Gives the list presenter what it reads from the list fragment: the recycler and its layout
 * manager, the category id, the swipe layout, and the loading, error, empty and floating-button
 * views.
 */
package com.aldevia.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aldevia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * presenter.View
 */
public interface SnapUpListView{
    LinearLayoutManager getLayoutManager();
    /**
     * In SnapUpListFragment the floating views come from static fields of SnapUpNewActivity, so
     * they are null before its onCreate and after its onDestroy.
     */
    RelativeLayout getFloatButtonLayout();
    TextView getCurrentNumView();
    TextView getTotalNumView();
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    int getCategoryId();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getEmptyBaseLayout();

    LinearLayout getFloatNumLayout();
    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorReloadLayout();
    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

}
