/*
 * Declares the accessors a host screen gives to code that drives a product list page: the
 * activity, the recycler view with its grid layout manager, the pull-to-refresh layout, the search
 * keyword, the floating button views, the error and loading layouts, the sort drop-down, the retry
 * button and the divider. It has no logic of its own.
 */
package com.aldevia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aldevia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.aldevia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * A host returns the live views of its own layout. Code that uses it works on those views directly
 * and keeps no copies of them.
 */
public interface IndexHeaderView {

    Activity getHostActivity();

    /**
     * RecyclerView
     *
     * @return RecyclerView
     */
    BetterRecyclerView getRecyclerView();

    /**
     * Keyword
     */
    String getKeyword();

    /**
     * RefreshLayout
     */
    SwipeToLoadLayout getRefreshLayout();

    /**
     * RecyclerView 的 Span
     */
    GridLayoutManager getGridLayoutManager();

    /**
     * 悬浮图标的容器
     */
    RelativeLayout getFloatBtnLayout();

    /**
     * 悬浮按钮中的数值布局
     */
    LinearLayout getFloatNumLayout();

    /**
     * 当前数值
     */
    TextView getCurrentNumView();

    /**
     * 总数值
     */
    TextView getTotalNumView();

    /**
     * 回到顶部的悬浮按钮的容器
     */
    LinearLayout getFloatToTopLayout();

    /**
     * 加载出错时的重新加载布局
     */
    LinearLayout getErrorReloadLayout();

    /**
     * 加载中布局
     */
    LinearLayout getLoadingLayout();

    /**
     * 排序下拉View
     */
    GoodsListOrderByView getOrderByView();

    /**
     * 重新加载按钮
     */
    Button getRetryButton();

    /**
     * 分割线
     */
    View getDividerView();
}
