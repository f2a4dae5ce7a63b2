/*
 * Declares the per-position data a vertical tab layout reads: the tab count and, for each index,
 * its item, badge, height and type.
 */
package com.aldevia.shoppingguide.page.index.category1.widget.verticaltablayout;

public interface TabAdapter {
    int getCount();
    VerticalTabLayout.TabItem getTabItem(int position);
    VerticalTabLayout.TabBadge getTabBadge(int position);
    int getItemHeight(int position);
    int getItemType(int position);
}
