/*
 * Drives the half-price activity under Robolectric against the local shop server. start opens it
 * with a title extra, round switches the pager to one round and returns that round's page, and ids
 * reads the goods ids from the page's GoodsListAdapter. The main test walks the three rounds
 * through paging, refresh and an empty round, then leaves and checks that the static float-button
 * views are cleared. The other tests make the server fail, or hold the goods route and leave
 * before it answers. start stores each controller in the static field that destroy and Shop.leave
 * use.
 */
package com.aldevia.shoppingguide.page.mrbj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app266.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HalfFareNewActivityTest {
    /**
     * Overwritten by every start call, so it holds the most recently opened activity's controller.
     */
    static ActivityController<HalfFareNewActivity> controller;

    static HalfFareNewActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HalfFareNewActivity.class);
        intent.putExtra("intent_title", "每日半价");
        controller = Robolectric.buildActivity(HalfFareNewActivity.class, intent).setup();
        return controller.get();
    }

    /** Shows round i's page and returns its page once its loading has ended. */
    static HalfFareNewGoodsListFragment round(HalfFareNewActivity activity, int i) throws Exception {
        activity.getViewPager().setCurrentItem(i, false);
        Shop.settle();
        HalfFareNewGoodsListFragment page = (HalfFareNewGoodsListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
        // The loading layout reaching GONE is taken as the end of the page's load, whether it
        // ended in goods, the empty layout or the error layout.
        assertTrue(Shop.settle(() -> page.getLoadingLayout().getVisibility() == View.GONE));
        return page;
    }

    static List<String> ids(HalfFareNewGoodsListFragment page) {
        GoodsListAdapter adapter = (GoodsListAdapter) page.getRecyclerView().getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        return ids;
    }

    @Test
    public void roundsEachWithItsOwnGoodsPagedToTheEnd() throws Exception {
        Shop.server();
        HalfFareNewActivity activity = start();
        assertTrue(Shop.settle(() -> activity.getViewPager().getAdapter() != null));
        assertEquals(Arrays.asList("10:00", "15:00", "20:00"), Shop.texts(activity.getTabLayout()));
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        // HH:mm is zero-padded 24-hour time, so string order is time order: at 16:30 the first
        // compare fails and the second passes, giving round 1; at 09:05 both fail, giving round 0.
        int current = now.compareTo("20:00") >= 0 ? 2 : now.compareTo("15:00") >= 0 ? 1 : 0;
        assertEquals(current, activity.getViewPager().getCurrentItem());

        HalfFareNewGoodsListFragment first = round(activity, 0);
        assertEquals(Arrays.asList("1001", "1002", "1004", "1005", "1006", "1009", "1010", "1013", "1016", "1019"),
                ids(first));
        List<String> texts = Shop.texts(first.getView());
        assertEquals(Arrays.asList("碎花连衣裙", "半价", "¥", "32", "原价", "64", "剩余", "120"), texts.subList(0, 8));
        // The server pages ten goods at a time by default, so scrolling to the last of the first
        // ten asks for page 2; round 0 has twelve goods in all.
        first.getRecyclerView().scrollToPosition(9);
        assertTrue(Shop.settle(() -> ids(first).size() == 12));
        assertEquals(Arrays.asList("1021", "1023"), ids(first).subList(10, 12));
        assertTrue(HalfFareNewActivity.getFloatBtnLayout().isShown());
        // A refresh loads from the first page again, so the list drops back to page 1's ten ids.
        first.getSwipeLayout().setRefreshing(true);
        assertTrue(Shop.settle(() -> ids(first).size() == 10 && !first.getSwipeLayout().isRefreshing()));

        assertEquals(Arrays.asList("1003", "1007", "1014", "1020", "1022"), ids(round(activity, 1)));
        HalfFareNewGoodsListFragment empty = round(activity, 2);
        assertEquals(0, ids(empty).size());
        assertTrue(empty.getEmptyLayout().isShown());

        assertTrue(Shop.texts(activity.getWindow().getDecorView()).contains("每日半价"));
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
        // the closed page's float button views are not kept
        controller.destroy();
        assertNull(HalfFareNewActivity.getFloatBtnLayout());
        assertNull(HalfFareNewActivity.getFloatNumLayout());
        assertNull(HalfFareNewActivity.getFloatToTopLayout());
        assertNull(HalfFareNewActivity.getCurrentNumText());
        assertNull(HalfFareNewActivity.getTotalNumText());
    }

    @Test
    public void failedLoadsShowTheErrorAndReloadBringsTheGoods() throws Exception {
        // While failing is set, ShopServer answers every request with HTTP 500, so the activity's
        // first load fails and shows the network toast.
        Shop.server().failing = true;
        start();
        Shop.settle();
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());

        // Called before the next start so that activity's rounds load; the later call before the
        // reload click does the same for the reload.
        Shop.server();
        HalfFareNewActivity activity = start();
        assertTrue(Shop.settle(() -> activity.getViewPager().getAdapter() != null));
        HalfFareNewGoodsListFragment page = round(activity, 0);
        Shop.server().failing = true;
        page.getSwipeLayout().setRefreshing(true);
        assertTrue(Shop.settle(() -> page.getErrorLayout().isShown()));
        Shop.server();
        page.getReloadButton().performClick();
        assertTrue(Shop.settle(() -> ids(page).size() > 0));
        assertFalse(page.getErrorLayout().isShown());
    }

    @Test
    public void leavingBeforeTheGoodsComeThrowsNothing() throws Exception {
        Shop.server();
        // Holding the goods route keeps the page's request open, so the activity is left while its
        // goods are still due; the test expects Shop.leave to report an empty list.
        Shop.hold("half-fare/goods");
        start();
        assertEquals(List.of(), Shop.leave(controller));
    }
}
