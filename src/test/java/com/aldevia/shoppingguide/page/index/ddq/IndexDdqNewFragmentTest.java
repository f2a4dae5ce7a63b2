/*
 * Robolectric tests for the 咚咚抢 tab (third in IndexActivity), whose inner pager shows one page of
 * goods per round and whose RecyclerView indicator shows each round's time and state. Tests open
 * the tab through openTab(), find a round's page by its FragmentPagerAdapter tag, and read what is
 * shown through Shop.texts on the pager. They cover round switching in both directions, the float
 * button that counts the list, the release of the static views when the activity is destroyed,
 * error and reload, and pull-to-refresh only while the app bar is fully expanded. The controller
 * field is kept so tests can destroy the activity or hand it to Shop.leave.
 */
package com.aldevia.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.page.index.aindex.IndexActivity;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app266.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {
    /**
     * Kept from openTab so a test can destroy the activity afterwards.
     */
    ActivityController<IndexActivity> controller;
    IndexDdqNewFragment ddq;

    /** Opens the 咚咚抢 tab of IndexActivity. */
    void openTab() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(2).performClick();
        ddq = (IndexDdqNewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.index_viewpager + ":2");
    }

    /** The view of the pager's page of round i. */
    View round(int i) {
        // Rounds live in a pager inside the fragment, so their fragments come from the fragment's
        // own manager and use R.id.viewpager, not the outer index_viewpager.
        return ddq.getFragmentManagerCompat().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    /** Ends the pager's smooth scroll, which runs on drawing (the test draws nothing). */
    void scroll() {
        // Advancing the main looper one second runs the posted work the scroll queued before
        // computeScroll takes its next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ddq.getViewPager().computeScroll();
    }

    List<String> shown() {
        return Shop.texts(ddq.getViewPager());
    }

    @Test
    public void roundsFromTheServerEachWithItsGoods() throws Exception {
        Shop.server();
        openTab();
        RecyclerView indicator = ddq.getRecyclerIndicator();
        // Four rounds give eight indicator texts, each time followed by its state.
        assertTrue(Shop.settle(() -> shown().contains("纯棉短袖T恤")));
        assertEquals(Arrays.asList("08:00", "已开抢", "12:00", "已开抢", "16:00", "即将开始", "20:00", "即将开始"),
                Shop.texts(indicator));
        // The pager opens on round 1, not round 0, and the indicator selects the same item.
        assertEquals(1, ddq.getViewPager().getCurrentItem());
        assertTrue(indicator.getChildAt(1).isSelected());
        assertTrue(shown().containsAll(Arrays.asList("纯棉短袖T恤", "¥29.9", "券10元", "已抢4600件  剩余0张券", "每日坚果礼盒")));
        // Goods of round 0 are not among the pager's texts while round 1 is shown.
        assertFalse(shown().contains("针织开衫"));

        RecyclerView list = (RecyclerView) round(1).findViewById(R.id.swipe_target);
        // Scrolling to the fourth row makes the float button appear; its total, 4, is the size of
        // this round's list.
        list.scrollToPosition(3);
        Shop.settle();
        View floatBtn = IndexDdqNewFragment.getFloatBtnLayout();
        assertTrue(floatBtn.isShown());
        assertEquals("4", ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total)).getText().toString());

        indicator.getChildAt(2).performClick();
        scroll();
        assertTrue(Shop.settle(() -> shown().contains("纯棉袜子五双装")));
        assertEquals(2, ddq.getViewPager().getCurrentItem());
        assertTrue(indicator.getChildAt(2).isSelected() && !indicator.getChildAt(1).isSelected());
        // After the switch the pager no longer holds round 1's goods and the float button is
        // hidden.
        assertFalse(shown().contains("纯棉短袖T恤") || floatBtn.isShown());

        ddq.getViewPager().setCurrentItem(0);
        scroll();
        assertTrue(Shop.settle(() -> shown().contains("针织开衫") && indicator.getChildAt(0).isSelected()));

        // closing the app lets go of the tab's views
        controller.destroy();
        // Each static accessor returns null after destroy, so the tab keeps no views past the
        // activity.
        assertNull(IndexDdqNewFragment.getFloatBtnLayout());
        assertNull(IndexDdqNewFragment.getFloatBtnNumLayout());
        assertNull(IndexDdqNewFragment.getToTopLayout());
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getCoordinatorLayout());
    }

    @Test
    public void failedRoundsShowTheErrorLayoutAndReloadLoadsAgain() throws Exception {
        Shop.server().failing = true;
        openTab();
        assertTrue(Shop.settle(() -> ddq.getErrorReloadLayout().isShown()));
        // The reload below expects goods again, which follows this second Shop.server() call.
        Shop.server();
        ddq.getBtnErrorReload().performClick();
        assertTrue(Shop.settle(() -> shown().contains("纯棉短袖T恤")));
        assertFalse(ddq.getErrorReloadLayout().isShown());
    }

    /**
     * Sends one drag at x 100: down at y 20, moves to 60 and 300, up at 300, a 280-pixel pull
     * downward, with every event stamped at the same time t.
     */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_UP, 300}};
        for (int[] move : moves) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
        }
    }

    @Test
    public void listPullsToRefreshOnlyWhileTheAppBarIsExpanded() throws Exception {
        Shop.server();
        openTab();
        assertTrue(Shop.settle(() -> shown().contains("纯棉短袖T恤")));
        View page = round(1);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout);
        View error = page.findViewById(R.id.linear_error_reload);
        // The server fails from here on, so a refresh that really sends a request ends in the
        // error layout; no error means no request.
        Shop.server().failing = true;
        // Collapsed without animation; the static appBarOffset turns negative once the layout
        // reports the new offset.
        ddq.getAppBarLayout().setExpanded(false, false);
        assertTrue(Shop.settle(() -> IndexDdqNewFragment.appBarOffset < 0));
        pull(swipe);
        Shop.settle();
        // The pull while collapsed started no refresh, since the failing server would have shown
        // the error layout.
        assertFalse(error.isShown());

        ddq.getAppBarLayout().setExpanded(true, false);
        // Fully expanded means offset 0, and only then does the same pull refresh.
        assertTrue(Shop.settle(() -> IndexDdqNewFragment.appBarOffset == 0));
        pull(swipe);
        assertTrue(Shop.settle(() -> error.isShown()));
        Shop.server();
        page.findViewById(R.id.btn_error_reload).performClick();
        assertTrue(Shop.settle(() -> shown().contains("纯棉短袖T恤")));
    }

    @Test
    public void leavingBeforeTheRoundsComeThrowsNothing() throws Exception {
        Shop.server();
        // Holds back the answer for ddq/rounds, so the tab is still waiting when the activity is
        // left.
        Shop.hold("ddq/rounds");
        openTab();
        // Shop.leave returns what was thrown while leaving; an empty list passes.
        assertEquals(List.of(), Shop.leave(controller));
    }
}
