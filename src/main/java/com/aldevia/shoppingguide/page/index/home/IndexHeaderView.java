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
 * View contract for a goods-list page with a header; each getter hands the presenter a view that
 * it drives. getRecyclerView returns the BetterRecyclerView subtype rather than a plain
 * RecyclerView.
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
     * TabContainer
     */
    LinearLayout getTabContainer();

    /**
     * 左侧的 TitleText
     */
    TextView getTitleLeftText();

    /**
     * 右侧的 TitleText
     */
    TextView getTitleRightText();

    /**
     * 顶部布局
     */
    LinearLayout getTopLayout();

    /**
     * 底部布局
     */
    LinearLayout getBottomLayout();

    /**
     * 回到顶部的悬浮按钮的容器
     */
    LinearLayout getToTopLayout();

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
