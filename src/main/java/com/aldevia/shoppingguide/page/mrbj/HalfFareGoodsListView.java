/*
 * Contract a goods-list page gives its presenter: the host activity, the round being shown, the
 * list with its layout manager and refresh layout, the empty, error, loading and reload views, and
 * the floating count and back-to-top controls, all read through getters.
 */
package com.aldevia.shoppingguide.page.mrbj;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aldevia.shoppingguide.model.RushBuyRoundBean;
import com.aldevia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HalfFareGoodsListView {

    /**
     * The fragment implementation returns its stored host activity rather than calling
     * getActivity().
     */
    Activity getHostActivity();

    // 商品列表
    BetterRecyclerView getRecyclerView();

    // 当前场次信息
    RushBuyRoundBean getRushRoundBean();

    // 刷新加载布局
    SwipeToLoadLayout getSwipeLayout();

    /*管理器*/
    LinearLayoutManager getLayoutManager();

    /*空布局*/
    RelativeLayout getEmptyLayout();

    /*悬浮按键基础布局*/
    RelativeLayout getFloatBtnLayout();

    /*悬浮按键数值布局*/
    LinearLayout getFloatNumLayout();

    /*悬浮按键--当前数值*/
    TextView getCurrentNumText();

    /*悬浮按键--总数值*/
    TextView getTotalNumText();

    /*悬浮按键--回到顶部*/
    LinearLayout getFloatToTopLayout();

    /*error布局*/
    LinearLayout getErrorLayout();

    /*loading布局*/
    LinearLayout getLoadingLayout();

    /*刷新按键*/
    Button getReloadButton();
}
