/*
 * Adapts a list of CategoryLevel1 to the TabAdapter contract of VerticalTabLayout, giving each tab
 * its category's title. The remaining answers are fixed: no badge, height 0 and type 0 for every
 * position.
 */
package com.aldevia.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.FragmentActivity;

import com.aldevia.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.aldevia.shoppingguide.page.index.category1.widget.verticaltablayout.TabAdapter;
import com.aldevia.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * One vertical tab per top category, titled with its name.
 */
public class CategoryLevel1TabAdapter implements TabAdapter {
    /**
     * The caller's list is held, not copied; count and titles are read from it whenever the layout
     * builds its tabs.
     */
    private List<CategoryLevel1> categories;

    public CategoryLevel1TabAdapter(FragmentActivity activity, List<CategoryLevel1> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public VerticalTabLayout.TabItem getTabItem(int position) {
        // VerticalTabLayout.setTabAdapter calls this for positions 0 to getCount() - 1 and builds
        // a QTabView from the title.
        return new VerticalTabLayout.TabItem(categories.get(position).getTitle());
    }

    @Override
    public VerticalTabLayout.TabBadge getTabBadge(int position) {
        return null;
    }

    @Override
    public int getItemHeight(int position) {
        return 0;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }
}
