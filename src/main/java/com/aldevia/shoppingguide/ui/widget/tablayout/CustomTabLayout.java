/*
 * A horizontal scroll strip of text tabs built from a ViewPager's adapter. setViewPager stores the
 * pager, listens for page selection and builds the tabs. Tab clicks move the pager, and each
 * selection runs selectTab to recolour, resize and scroll to the chosen tab. notifyDataSetChanged
 * reads the stored pager, so setViewPager must come first.
 */
package com.aldevia.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of text tabs, one per page of a ViewPager, kept in step with the pager.
 */
public class CustomTabLayout extends HorizontalScrollView {
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFFF4A4A;

    /**
     * The scroll view's sole child; a child's index equals its page position.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private float textSize = 14;
    private float selectedTextSize = 14;
    /**
     * Defaults to 0, which scrolls the selected tab's left edge to the strip's left edge when room
     * allows.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds all tabs from scratch, so call it again after the adapter's page count or
        // titles change.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 10 dp of side padding in pixels, e.g. 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Applies colours and sizes to the new tabs, which were created unstyled.
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * Sets the text size in sp of the other tabs and of the selected tab.
     */
    public void setTabTextSize(float textSize, float selectedTextSize) {
        this.textSize = textSize;
        this.selectedTextSize = selectedTextSize;
        // Before a pager is set, the sizes are only stored; they take effect when the tabs are
        // built.
        if (viewPager != null) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    /**
     * Sets the distance in px kept left of the selected tab when the strip scrolls to it.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : textSize);
        }
        View selected = tabsContainer.getChildAt(position);
        // Example: strip 400 wide, tab from 700 to 820, offset 100. max(420, 600) is 600 and
        // min(700, 600) is 600, so the tab lands 100 px from the left edge.
        if (selected != null) {
            // Kept wholly in view whatever the offset; the first tab brings the strip to its start.
            smoothScrollTo(Math.min(selected.getLeft(), Math.max(selected.getRight() - getWidth(), selected.getLeft() - scrollOffset)), 0);
        }
    }
}
