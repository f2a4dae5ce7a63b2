package com.aldevia.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * The float button of a goods list: hidden at the top of the list; once scrolled, "current/total"
 * while the list moves and the to-top button when it rests, which scrolls back to the top.
 */
public class FloatBtnHelper extends RecyclerView.OnScrollListener {
    private final View floatBtn;
    private final View numLayout;
    private final TextView current;
    private final TextView total;
    private final View toTop;
    private int totalCount;

    public FloatBtnHelper(final RecyclerView list, View floatBtn, View numLayout, TextView current,
            TextView total, View toTop) {
        this.floatBtn = floatBtn;
        this.numLayout = numLayout;
        this.current = current;
        this.total = total;
        this.toTop = toTop;
        list.addOnScrollListener(this);
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.scrollToPosition(0);
                reset();
            }
        });
    }

    /** The number of goods of the whole list (the server's total). */
    public void setTotal(int totalCount) {
        this.totalCount = totalCount;
    }

    public void reset() {
        floatBtn.setVisibility(View.GONE);
    }

    @Override
    public void onScrolled(RecyclerView list, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        floatBtn.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        current.setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
        total.setText(String.valueOf(Math.max(totalCount, list.getAdapter().getItemCount())));
        onScrollStateChanged(list, list.getScrollState());
    }

    @Override
    public void onScrollStateChanged(RecyclerView list, int state) {
        boolean moving = state != RecyclerView.SCROLL_STATE_IDLE;
        numLayout.setVisibility(moving ? View.VISIBLE : View.GONE);
        toTop.setVisibility(moving ? View.GONE : View.VISIBLE);
    }
}
