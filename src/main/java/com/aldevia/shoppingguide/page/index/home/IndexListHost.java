package com.aldevia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Narrower host contract for a list page: the recycler, the refresh layout, the float button
 * views and the grid manager. It returns a plain RecyclerView.
 */
public interface IndexListHost {

    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getRefreshLayout();

    RelativeLayout getFloatLayout();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumView();

    TextView getTotalNumView();

    LinearLayout getFloatToTopLayout();

    View getDividerView();

    GridLayoutManager getGridLayoutManager();
}
