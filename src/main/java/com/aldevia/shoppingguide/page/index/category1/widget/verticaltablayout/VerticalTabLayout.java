/*
 * Builds its tabs from an adapter into one vertical LinearLayout, the single child a ScrollView
 * allows, and tracks the selected index itself. Clicks and callers both go through setTabSelected,
 * which moves the checked state, scrolls the new tab toward the middle and then notifies every
 * listener. setTabAdapter resets the selection to the first tab without notifying anyone.
 */
package com.aldevia.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, scrolling list of tabs built from a TabAdapter; one tab is selected at a time.
 */
public class VerticalTabLayout extends ScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    public static class TabItem {
        private final String title;

        public TabItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class TabBadge {
    }

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Read only while setTabAdapter builds the tabs, so a new height must be set before the
     * adapter to take effect.
     */
    private int tabHeight = LayoutParams.WRAP_CONTENT;
    private int selected;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    /**
     * Replaces the tabs with one per adapter item; the first one is selected.
     */
    public void setTabAdapter(TabAdapter adapter) {
        // Old tabs are dropped first, so calling this again rebuilds the whole list.
        tabStrip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            QTabView tab = new QTabView(getContext(), adapter.getTabItem(i).getTitle());
            tab.setChecked(i == 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        // With an empty adapter no tabs exist, yet selected still becomes 0.
        selected = 0;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabSelected(int position) {
        TabView tab = (TabView) tabStrip.getChildAt(position);
        // Selecting the current tab changes nothing and reports onTabReselected instead of
        // onTabSelected.
        boolean reselected = position == selected;
        if (!reselected) {
            ((TabView) tabStrip.getChildAt(selected)).setChecked(false);
            tab.setChecked(true);
            selected = position;
            // Centers the tab in view. Example: tab top 500, tab height 100 and layout height 600
            // give a scroll target of 500 - 250 = 250.
            smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
        }
        // Listeners run in the order they were added, after the checked state and the selected
        // index have already moved.
        for (OnTabSelectedListener listener : listeners) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }
}
