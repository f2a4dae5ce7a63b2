/*
 * Supplies the level 2 pager with one CategoryLevel2Fragment per CategoryLevel2Base, in list
 * order. As a state pager adapter it may destroy pages out of view and keep only their saved
 * state.
 */
package com.aldevia.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.aldevia.shoppingguide.page.index.category1.CategoryLevel2Fragment;
import com.aldevia.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * One page per top category: the grid of its CategoryLevel2 items.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    private List<CategoryLevel2Base> pages;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> pages) {
        super(fm);
        this.pages = pages;
    }

    /**
     * Swaps in the new list and tells the pager to re-read the count; the list must not be null,
     * since getCount calls size on it.
     */
    public void setData(List<CategoryLevel2Base> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment whenever the pager asks for a page it holds no instance of.
        return CategoryLevel2Fragment.newInstance(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
