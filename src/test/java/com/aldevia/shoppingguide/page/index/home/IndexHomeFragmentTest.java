/*
 * Robolectric tests of IndexActivity's home tab, run against the in-process ShopServer, covering:
 * the classify tabs, the search hint, the float ad and the classify grid; a push that selects a
 * page; the error layout and reload; the footprint list, filled by opening goods detail pages; and
 * leaving while the classify answer is held back. Fragments are found by the
 * "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter gives each page. Each
 * test first calls Shop.server(), which points requests at the local server and clears its fault
 * switch. Shop.settle then runs the main looper until the Rx answers have been shown.
 */
package com.aldevia.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.aapush.bean.IntentDataBean;
import com.aldevia.shoppingguide.model.IntentGoodsDetailBean;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.page.detail.GoodsDetailActivity;
import com.aldevia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.aldevia.shoppingguide.page.index.aindex.IndexActivity;
import com.aldevia.shoppingguide.page.search.GoodsSearchProActivity;
import com.dataoke.shoppingguide.app266.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentTest {

    /**
     * The home tab is page 0 of IndexActivity's pager, and the lookup returns null until that page
     * has been added.
     */
    static IndexHomeFragment home(IndexActivity activity) {
        return (IndexHomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.index_viewpager + ":0");
    }

    static Fragment page(IndexHomeFragment home, int position) {
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /**
     * Both checks are needed, because a failed classify request shows the error layout instead of
     * the tabs.
     */
    static boolean tabsShown(IndexHomeFragment home) {
        return home.getViewPager().getAdapter() != null && !home.linearErrorReload.isShown();
    }

    /**
     * NATIVE graphics mode gives views real layout sizes. The 240 dp width makes the six-tab strip
     * wider than the tab layout, so choosing a tab may have to scroll the strip.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w240dp")
    public void homeTabShowsClassifyPagesSearchWordAdAndPopUp() throws Exception {
        Shop.server();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        IndexHomeFragment home = home(activity);
        // Waits until the classify tabs, the float ad view and the search hint "T恤" have all
        // arrived from the server, for at most 10 s.
        assertTrue(Shop.settle(() -> tabsShown(home) && home.dragFloatViewBase.isShown()
                && home.tvTitleSearchDesc.getText().toString().equals("T恤")));
        List<String> tabs = new ArrayList<>();
        ViewGroup strip = (ViewGroup) home.getTabLayout().getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("精选", "女装", "男装", "美食", "居家", "数码"), tabs);
        // The strip is wider than its view: a chosen tab is wholly in view, the first at the start.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            strip.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home.getTabLayout().computeScroll(); // the smooth scroll's end, as the next frame draws it
            int scrollX = home.getTabLayout().getScrollX();
            assertTrue(strip.getChildAt(i).getLeft() >= scrollX
                    && strip.getChildAt(i).getRight() <= scrollX + home.getTabLayout().getWidth());
        }
        // The loop ended on the first tab, so the strip must be back at its start.
        assertEquals(0, home.getTabLayout().getScrollX());
        assertTrue(page(home, 0) instanceof HomePickFragment);
        assertEquals("1", page(home, 1).getArguments().getString("category_id"));
        assertTrue(page(home, 1) instanceof HomeCategoryFragment);

        // Closing the float ad hides it at once, without waiting.
        home.linearFloatClose.performClick();
        assertFalse(home.dragFloatViewBase.isShown());

        // The grid lists the same six classifies. Picking item 3 must select page 3, the "美食" tab,
        // and close the grid, which does not happen at once, hence the settle.
        home.linearTodayDeploy.performClick();
        assertTrue(home.getGridView().isShown());
        assertEquals(6, home.getGridView().getAdapter().getCount());
        home.getGridView().performItemClick(null, 3, 3);
        assertEquals(3, home.getViewPager().getCurrentItem());
        assertTrue(Shop.settle(() -> !home.getGridView().isShown()));
        assertTrue(page(home, 3) instanceof HomeCategoryFragment);
        // The pick button must bring the strip back to its start, checked after the same
        // one-second idle and computeScroll as in the loop.
        home.linear_tab_pick.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.getTabLayout().computeScroll();
        assertEquals(0, home.getTabLayout().getScrollX());

        home.linearTodayDeploy.performClick();
        // While the grid is open, the activity consumes the back key to close it; once it is
        // closed, the static onBackKeyPressed returns false, even with a null event.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(Shop.settle(() -> !home.getGridView().isShown()));
        assertFalse(IndexHomeFragment.onBackKeyPressed(KeyEvent.KEYCODE_BACK, null));

        // The search page gets the hint as a Goods_Search_Hot_New extra. getNextStartedActivity
        // hands out each started intent once, so the footprint check below sees only its own
        // intent.
        home.linearTitleSearchBac.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("T恤", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
        home.linearTitleFoot.performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A type-4 push with no URL, passed under "intentBean", must leave the home pager on position
     * 4 once the tabs load, and must clear IndexActivity.fromPush.
     */
    @Test
    public void pushOpensTheClassifyPageOfItsCid() throws Exception {
        Shop.server();
        IntentDataBean push = new IntentDataBean();
        push.setType(4);
        Intent intent = new Intent().putExtra("intentBean", push);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        IndexHomeFragment home = home(activity);
        assertTrue(Shop.settle(() -> tabsShown(home)));
        assertEquals(4, home.getViewPager().getCurrentItem());
        assertFalse(IndexActivity.fromPush);
    }

    /**
     * Shop.server() returns the shared server, so setting failing on it makes the classify request
     * fail. Clearing it before the reload click lets the retry fill all six pages.
     */
    @Test
    public void failedClassifyRequestShowsErrorAndReloadRetries() throws Exception {
        Shop.server().failing = true;
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        IndexHomeFragment home = home(activity);
        assertTrue(Shop.settle(() -> home.linearErrorReload.isShown()));
        Shop.server().failing = false;
        home.btnErrorReload.performClick();
        assertTrue(Shop.settle(() -> tabsShown(home)));
        assertEquals(6, home.getViewPager().getAdapter().getCount());
    }

    /**
     * The first browse page finds no goods, since no detail page has opened yet. Each detail
     * page's title is awaited before the next page opens.
     */
    @Test
    public void footprintListsOpenedGoodsNewestFirstOrAnEmptyNote() throws Exception {
        Shop.server();
        BrowseGoodsActivity empty = Robolectric.buildActivity(BrowseGoodsActivity.class).setup().get();
        assertEquals(Arrays.asList("〈 浏览足迹", "还没有浏览过的商品"), Shop.texts(empty.getWindow().getDecorView()));
        for (String id : new String[]{"1001", "1003"}) {
            IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
            bean.setId(id);
            GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                    new Intent().putExtra("intent_goods_detail", bean)).setup().get();
            TextView title = (TextView) detail.findViewById(R.id.tv_goods_detail_title);
            assertTrue(Shop.settle(() -> title.getText().length() > 0));
        }
        BrowseGoodsActivity browse = Robolectric.buildActivity(BrowseGoodsActivity.class).setup().get();
        List<String> texts = Shop.texts(browse.getWindow().getDecorView());
        assertFalse(texts.contains("还没有浏览过的商品"));
        // indexOf gives -1 for a missing text and the page title sits at 0. So "> 0" proves 高腰半身裙
        // is listed, and "<" then proves 碎花连衣裙 is listed after it; for example, [title, 高腰半身裙,
        // 碎花连衣裙] gives 1 < 2.
        assertTrue(texts.indexOf("高腰半身裙") < texts.indexOf("碎花连衣裙") && texts.indexOf("高腰半身裙") > 0);
    }

    @Test
    public void leavingBeforeTheClassifiesComeThrowsNothing() throws Exception {
        Shop.server();
        // The classify answer waits at the proxy until leave has destroyed the activity. The test
        // passes only if that late answer throws nothing on the main thread.
        Shop.hold("home/classify");
        assertEquals(List.of(), Shop.leave(Robolectric.buildActivity(IndexActivity.class).setup()));
    }
}
