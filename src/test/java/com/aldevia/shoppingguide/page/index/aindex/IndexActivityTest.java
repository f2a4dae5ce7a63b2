/*
 * Checks that the index screen's tab bar shows the tab names in order, and that clicking each tab
 * brings its page to the front, resumed, visible to the user and on screen.
 */
package com.aldevia.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.aldevia.shoppingguide.Shop;
import com.dataoke.shoppingguide.app266.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Looks a page up by the tag FragmentPagerAdapter gives it, built from the pager id and the
     * position; the result is null until that page is made.
     */
    static Fragment page(IndexActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.index_viewpager + ":" + position);
    }

    @Test
    public void sevenTabsEachShowingItsPage() throws Exception {
        Shop.server();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Shop.settle();
        assertEquals(Arrays.asList(IndexActivity.TAB_NAMES), Shop.texts(activity.tabBar));
        // Going from the last tab to the first changes the current page on every click, starting
        // away from the pager's default of 0.
        for (int i = IndexActivity.TAB_NAMES.length - 1; i >= 0; i--) {
            activity.tabBar.getChildAt(i).performClick();
            Shop.settle();
            assertEquals(i, activity.viewPager.getCurrentItem());
            Fragment page = page(activity, i);
            assertTrue(page.isResumed() && page.getUserVisibleHint());
            assertTrue(page.getView().isShown());
        }
    }
}
