/*
 * Robolectric tests of the 9块9 tab, page 3 of IndexActivity, run against ShopServer, covering:
 * navigation items and category tabs; goods that must all cost at most 9.9; pull to refresh,
 * allowed only while the app bar is expanded; the error layout and reload; and leaving while the
 * tab's request is held back. open() clicks the fourth bottom tab and fetches the fragment by its
 * pager tag. shown() waits for the visible goods page to fill, and titles() reads that page's
 * goods while checking each price.
 */
package com.aldevia.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.page.index.aindex.IndexActivity;
import com.aldevia.shoppingguide.page.rank.SnapUpNewActivity;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app266.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {
    /**
     * The activity of the last open(), kept so that tests can read the intents it started.
     */
    private FragmentActivity activity;

    /** Opens the 9块9 tab of IndexActivity. */
    private IndexNineNewFragment open() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(3).performClick();
        return (IndexNineNewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.index_viewpager + ":3");
    }

    /** The goods page shown, once its goods have come. */
    private static NineGoodsListFragment shown(IndexNineNewFragment nine) throws Exception {
        // A one-slot array lets the lambda pass the found page out. Of the child pages, the one
        // with the user-visible hint and goods is taken; the slot stays null if none fills within
        // settle's 10 s.
        NineGoodsListFragment[] page = new NineGoodsListFragment[1];
        Shop.settle(() -> {
            for (Fragment f : nine.getChildFragmentManager().getFragments()) {
                if (f.getUserVisibleHint() && ((NineGoodsListFragment) f).adapter.getItemCount() > 0) {
                    page[0] = (NineGoodsListFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static List<String> titles(NineGoodsListFragment page) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            // Each listed goods must cost at most 9.9, whatever the category.
            assertTrue(page.adapter.getItem(i).getPrice() <= 9.9);
            titles.add(page.adapter.getItem(i).getTitle());
        }
        return titles;
    }

    @Test
    public void navigationAndCategoryTabsOverGoodsOfTheNineNineRange() throws Exception {
        Shop.server();
        IndexNineNewFragment nine = open();
        assertTrue(Shop.settle(() -> nine.getViewPager().getAdapter() != null));
        assertEquals(Arrays.asList("零食", "居家", "每日半价", "榜单"), Shop.texts(nine.getRecyclerNavigation()));
        assertEquals(Arrays.asList("全部", "美食", "居家", "服饰"), Shop.texts(nine.getTabLayout()));
        assertEquals(Arrays.asList("纯棉袜子五双装", "辣条大礼包", "全麦面包", "芒果干", "陶瓷马克杯", "纯棉毛巾"),
                titles(shown(nine)));

        ((ViewGroup) nine.getTabLayout().getChildAt(0)).getChildAt(1).performClick();
        // After the click on tab 1 of the strip, the "美食" page lists three of the six goods, and
        // the pager sits on position 1.
        assertEquals(Arrays.asList("辣条大礼包", "全麦面包", "芒果干"), titles(shown(nine)));
        assertEquals(1, nine.getViewPager().getCurrentItem());

        // Navigation item 3, "榜单", starts SnapUpNewActivity with its label as intent_title.
        nine.getRecyclerNavigation().getChildAt(3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnapUpNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("榜单", intent.getStringExtra("intent_title"));
    }

    @Test
    public void pullToRefreshOnlyWhileTheAppBarIsExpanded() throws Exception {
        Shop.server();
        IndexNineNewFragment nine = open();
        assertTrue(Shop.settle(() -> nine.getViewPager().getAdapter() != null));
        SwipeToLoadLayout swipe = nine.getSwipeToLoadLayout();
        // The adapter is kept to tell whether a refresh reloaded the tab, since a reload sets a
        // new one.
        PagerAdapter before = nine.getViewPager().getAdapter();

        // appBarLayout is a static field of the fragment. Collapsing it without animation must
        // turn refresh off, so a forced setRefreshing(true) ends without loading and the adapter
        // stays the same.
        IndexNineNewFragment.appBarLayout.setExpanded(false, false);
        assertTrue(Shop.settle(() -> !swipe.isRefreshEnabled()));
        swipe.setRefreshing(true);
        Shop.settle();
        assertFalse(swipe.isRefreshing());
        assertSame(before, nine.getViewPager().getAdapter());

        // Once the bar is expanded again, refresh is on. A refresh then reloads the tab: a new
        // adapter, and six goods again on the shown page.
        IndexNineNewFragment.appBarLayout.setExpanded(true, false);
        assertTrue(Shop.settle(swipe::isRefreshEnabled));
        swipe.setRefreshing(true);
        assertTrue(Shop.settle(() -> !swipe.isRefreshing()));
        assertNotSame(before, nine.getViewPager().getAdapter());
        assertEquals(6, titles(shown(nine)).size());
    }

    @Test
    public void failureShowsTheErrorLayoutAndReloadLoadsAgain() throws Exception {
        // The first load fails, so the error layout shows and the loading view must be hidden.
        Shop.server().failing = true;
        IndexNineNewFragment nine = open();
        assertTrue(Shop.settle(() -> nine.getLinearErrorReload().isShown()));
        assertFalse(nine.getLinearLoading().isShown());

        // Shop.server() clears the fault switch, so the reload click succeeds, hides the error
        // layout and brings back the same four tabs.
        Shop.server();
        nine.getBtnErrorReload().performClick();
        assertTrue(Shop.settle(() -> nine.getViewPager().getAdapter() != null));
        assertEquals(View.GONE, nine.getLinearErrorReload().getVisibility());
        assertEquals(Arrays.asList("全部", "美食", "居家", "服饰"), Shop.texts(nine.getTabLayout()));
    }

    @Test
    public void leavingBeforeTheTabComesThrowsNothing() throws Exception {
        Shop.server();
        // The tab's answer waits at the proxy until leave has destroyed the activity. The test
        // expects nothing thrown on the main thread when it then arrives.
        Shop.hold("nine/home");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.linear_index_tabs)).getChildAt(3).performClick();
        assertEquals(List.of(), Shop.leave(controller));
    }
}
