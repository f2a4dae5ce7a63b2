/*
 * Robolectric tests for HomeCategoryFragment, a classify goods list added over IndexActivity so
 * that the home tab with its shared float button exists. Goods ids are read from the adapter to
 * check their order. The first test covers the default order, a different sort, loading the next
 * page on scroll to the end, and a refresh that keeps the sort but drops back to the first page.
 * The second covers the error layout, its retry, and a classify with no goods. The third leaves
 * while the list request is held.
 */
package com.aldevia.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.page.index.aindex.IndexActivity;
import com.aldevia.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeCategoryFragmentTest {

    /** A classify page shown over IndexActivity, whose home tab holds the shared float button. */
    static HomeCategoryFragment show(IndexActivity activity, String name, int cid) {
        HomeCategoryFragment page = HomeCategoryFragment.newInstance(name, cid);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(((GoodsListAdapter) list.getAdapter()).getItem(i).getId());
        }
        return ids;
    }

    @Test
    public void classifyGoodsInTheChosenOrderPageByPageAndRefreshed() throws Exception {
        Shop.server();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final HomeCategoryFragment page = show(activity, "女装", 1);
        final RecyclerView list = page.getRecyclerView();
        assertTrue(Shop.settle(() -> list.getAdapter().getItemCount() > 0));
        // The first page holds four goods in the default order.
        assertEquals(Arrays.asList("1001", "1002", "1003", "1004"), ids(list));
        assertTrue(Shop.texts(list).contains("碎花连衣裙"));

        // The third order-by entry sorts the list anew; only it is selected afterwards.
        page.getOrderByView().getChildAt(2).performClick();
        assertTrue(Shop.settle(() -> ids(list).get(0).equals("1004")));
        assertEquals(Arrays.asList("1004", "1006", "1002", "1005"), ids(list));
        assertTrue(page.getOrderByView().getChildAt(2).isSelected());
        assertFalse(page.getOrderByView().getChildAt(0).isSelected());

        // Scrolling far past the end loads the next page: four goods plus two give six, and the
        // total shown is 6.
        list.scrollBy(0, 10000);
        assertTrue(Shop.settle(() -> list.getAdapter().getItemCount() == 6));
        assertEquals(Arrays.asList("1004", "1006", "1002", "1005", "1001", "1003"), ids(list));
        assertEquals("6", page.getTotalNumView().getText().toString());

        page.getRefreshLayout().setRefreshing(true);
        assertTrue(Shop.settle(() -> !page.getRefreshLayout().isRefreshing()));
        // A refresh keeps the chosen order but goes back to the first page of four.
        assertEquals(Arrays.asList("1004", "1006", "1002", "1005"), ids(list));
    }

    @Test
    public void failureShowsTheErrorLayoutWhoseButtonReloads_classifyWithoutGoodsShowsNone() throws Exception {
        ShopServer server = Shop.server();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Set after the activity's setup, so only the classify request fails.
        server.failing = true;
        final HomeCategoryFragment page = show(activity, "男装", 2);
        assertTrue(Shop.settle(() -> page.getErrorReloadLayout().isShown()));
        // The loading layout is gone once the error layout is shown.
        assertEquals(View.GONE, page.getLoadingLayout().getVisibility());

        server.failing = false;
        page.getRetryButton().performClick();
        assertTrue(Shop.settle(() -> page.getRecyclerView().getAdapter().getItemCount() == 4));
        assertFalse(page.getErrorReloadLayout().isShown());

        final HomeCategoryFragment empty = show(activity, "数码", 5);
        assertTrue(Shop.settle(() -> empty.getLoadingLayout().getVisibility() == View.GONE));
        // A classify with no goods finishes loading with an empty list and no error layout.
        assertEquals(0, empty.getRecyclerView().getAdapter().getItemCount());
        assertFalse(empty.getErrorReloadLayout().isShown());
    }

    @Test
    public void leavingBeforeTheGoodsComeThrowsNothing() throws Exception {
        Shop.server();
        // Holds back the goods/list answer so the page is still waiting when the activity is left;
        // an empty list from Shop.leave passes.
        Shop.hold("goods/list");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        show(controller.get(), "女装", 1);
        assertEquals(List.of(), Shop.leave(controller));
    }
}
