/*
 * A horizontal RecyclerView for tab indicators.
 */
package com.aldevia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A horizontal RecyclerView used as a tab indicator.
 */
public class RecyclerIndicatorView extends RecyclerView {
    public RecyclerIndicatorView(Context context) {
        // Delegates so that code-built and XML-inflated views both get the horizontal,
        // non-reversed layout manager; calling setLayoutManager later replaces it.
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
