/*
 * A row of equal-width text options whose index is the sort value; clicking one marks it through
 * select and reports its index to the listener.
 */
package com.aldevia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app266.R;

/**
 * The bar above a goods list that holds its sort options. An option's position is the server's
 * sort value (goods/list); the selected one is marked and a choice reaches the listener.
 */
public class GoodsListOrderByView extends LinearLayout {
    private static final String[] ORDERS = {"综合", "最新", "销量", "价格"};

    public interface OnOrderChangeListener {
        void onOrderChange(int sort);
    }

    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context) {
        super(context);
        addOrders();
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOrders();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    private void addOrders() {
        for (int i = 0; i < ORDERS.length; i++) {
            // Copied to a final local so each click reports its own index; the third label sends
            // 2.
            final int sort = i;
            TextView order = new TextView(getContext());
            order.setText(ORDERS[i]);
            order.setGravity(Gravity.CENTER);
            order.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(sort);
                    // Reported even when the option was already selected.
                    listener.onOrderChange(sort);
                }
            });
            // Width 0 with weight 1 gives all options equal shares of the row.
            addView(order, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The first option starts selected without notifying the listener.
        select(0);
    }

    private void select(int sort) {
        // Selected state and colour change together for every child, so exactly one option is
        // highlighted.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == sort);
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == sort ? R.color.color_primary : R.color.color_text));
        }
    }
}
