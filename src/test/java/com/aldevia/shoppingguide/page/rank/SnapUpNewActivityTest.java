/*
 * Drives the ranking activity under Robolectric against the local shop server. start opens it with
 * a title extra, page switches the pager to one category and returns that category's page once
 * loading ends, and goods reads the beans from the page's GoodsListAdapter. The tests check the
 * category tabs, the sales order and rank numbers, an empty category, a failed load and its
 * reload, and leaving before the goods arrive. After destroy, the static pager and float-button
 * fields must be null.
 */
package com.aldevia.shoppingguide.page.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.aldevia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app266.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnapUpNewActivityTest {
    /**
     * Overwritten by every start call; destroy and Shop.leave act on the last activity opened.
     */
    static ActivityController<SnapUpNewActivity> controller;

    static SnapUpNewActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnapUpNewActivity.class);
        intent.putExtra("intent_title", "榜单");
        controller = Robolectric.buildActivity(SnapUpNewActivity.class, intent).setup();
        return controller.get();
    }

    /** Shows category page i and returns it once its loading has ended. */
    static SnapUpListFragment page(SnapUpNewActivity activity, int i) throws Exception {
        activity.getViewPager().setCurrentItem(i, false);
        Shop.settle();
        SnapUpListFragment page = (SnapUpListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
        // The loading layout reaching GONE marks the end of the load, whether it ended in goods,
        // the empty layout or the error layout.
        assertTrue(Shop.settle(() -> page.getLoadingLayout().getVisibility() == View.GONE));
        return page;
    }

    static List<NormGoodsBean> goods(SnapUpListFragment page) {
        GoodsListAdapter adapter = (GoodsListAdapter) page.getRecyclerView().getAdapter();
        List<NormGoodsBean> goods = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            goods.add(adapter.getItem(i));
        }
        return goods;
    }

    @Test
    public void categoriesEachRankedBySalesThenBack() throws Exception {
        Shop.server();
        SnapUpNewActivity activity = start();
        assertTrue(Shop.settle(() -> activity.getViewPager().getAdapter() != null));
        assertEquals(Arrays.asList("全部", "女装", "男装", "美食", "居家", "数码"), Shop.texts(activity.getTabLayout()));
        assertTrue(Shop.texts(activity.getWindow().getDecorView()).contains("榜单"));

        SnapUpListFragment all = page(activity, 0);
        List<NormGoodsBean> goods = goods(all);
        // Category 0 is all goods; the server answers rank/goods unpaged and sorted by sales with
        // the most sold first, which the loop checks pair by pair.
        assertEquals(24, goods.size());
        for (int i = 1; i < goods.size(); i++) {
            assertTrue(goods.get(i - 1).getSales() >= goods.get(i).getSales());
        }
        List<String> texts = Shop.texts(all.getView());
        // The first row begins with its rank, 1, followed by the title of the best seller.
        assertEquals(Arrays.asList("1", goods.get(0).getTitle()), texts.subList(0, 2));

        List<String> ids = new ArrayList<>();
        for (NormGoodsBean bean : goods(page(activity, 2))) {
            ids.add(bean.getId());
        }
        // Page 2 is the 男装 tab; its six ids come in falling sales order, not id order.
        assertEquals(Arrays.asList("1009", "1011", "1007", "1010", "1012", "1008"), ids);

        activity.findViewById(R.id.linear_snap_up_back).performClick();
        assertTrue(activity.isFinishing());
        // the closed page's pager and float button views are not kept
        controller.destroy();
        assertNull(SnapUpNewActivity.viewPager);
        assertNull(SnapUpNewActivity.getFloatButtonLayout());
        assertNull(SnapUpNewActivity.getFloatNumLayout());
        assertNull(SnapUpNewActivity.getFloatToTopLayout());
        assertNull(SnapUpNewActivity.getCurrentNumView());
        assertNull(SnapUpNewActivity.getTotalNumView());
    }

    @Test
    public void emptyCategoryAndFailedLoads() throws Exception {
        Shop.server();
        SnapUpNewActivity activity = start();
        assertTrue(Shop.settle(() -> activity.getViewPager().getAdapter() != null));
        // Page 5, 数码, has no goods, so its page shows the empty layout instead of rows.
        SnapUpListFragment empty = page(activity, 5);
        assertEquals(0, goods(empty).size());
        assertTrue(empty.getEmptyBaseLayout().isShown());

        // While failing is set, every server request gets HTTP 500, so page 1's load ends on the
        // error layout; the Shop.server() call before the click lets the reload bring its six
        // goods.
        Shop.server().failing = true;
        SnapUpListFragment failed = page(activity, 1);
        assertTrue(failed.getErrorReloadLayout().isShown());
        Shop.server();
        failed.getErrorReloadButton().performClick();
        assertTrue(Shop.settle(() -> goods(failed).size() == 6));
        assertFalse(failed.getErrorReloadLayout().isShown());

        Shop.server().failing = true;
        // A new activity opened against the failing server shows the network toast.
        start();
        Shop.settle();
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheGoodsComeThrowsNothing() throws Exception {
        Shop.server();
        Shop.hold("rank/goods");
        start();
        assertEquals(List.of(), Shop.leave(controller));
    }
}
