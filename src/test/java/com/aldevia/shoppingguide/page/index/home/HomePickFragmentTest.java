/*
 * Robolectric tests for HomePickFragment, the first page of the home tab's pager, which shows
 * module rows followed by goods rows. start() opens IndexActivity, waits for the pick page and its
 * goods, and keeps both the JsonObject the ShopServer answers from and a deep copy of it. Tests
 * change that object and pull to refresh to see what the page makes of the new data, and restore()
 * puts the copied values back after each test. Other tests cover clicks into goods detail, the
 * float button and back-to-top, error and reload, the list after its view is rebuilt, and leaving
 * during a refresh.
 */
package com.aldevia.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.model.IntentGoodsDetailBean;
import com.aldevia.shoppingguide.page.detail.GoodsDetailActivity;
import com.aldevia.shoppingguide.page.index.aindex.IndexActivity;
import com.aldevia.shoppingguide.page.index.home.adapter.vh.pick.HomeModuleSuperBrandVH;
import com.aldevia.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.dataoke.shoppingguide.app266.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import shopserver.ShopServer;

/**
 * A 360dp by 1000dp screen decides how many rows are laid out, and so what shown() and row() can
 * reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HomePickFragmentTest {
    JsonObject data;
    JsonObject saved;
    ActivityController<IndexActivity> controller;
    IndexActivity activity;
    HomePickFragment pick;

    @Before
    public void start() throws Exception {
        // The server keeps its answers in a private field, read by reflection; edits to this
        // object change what later requests return.
        Field field = ShopServer.class.getDeclaredField("data");
        field.setAccessible(true);
        data = (JsonObject) field.get(Shop.server());
        saved = data.deepCopy();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        IndexHomeFragment home = IndexHomeFragmentTest.home(activity);
        // The pager's first page may not exist yet, so it is waited for before the cast.
        assertTrue(Shop.settle(() -> IndexHomeFragmentTest.page(home, 0) != null));
        pick = (HomePickFragment) IndexHomeFragmentTest.page(home, 0);
        assertTrue(Shop.settle(() -> shown().contains("碎花连衣裙")));
    }

    @After
    public void restore() {
        // Puts back each top-level value saved in start, so the server answers with the starting
        // data again.
        for (String key : saved.keySet()) {
            data.add(key, saved.get(key));
        }
    }

    List<String> shown() {
        return Shop.texts(pick.getRecyclerView());
    }

    View row(int position) {
        // findViewHolderForAdapterPosition only finds laid-out rows, so position must be on
        // screen.
        return pick.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    JsonObject brand() {
        // The first entry of the first module's module_data, the brand block.
        return data.getAsJsonArray("home_modules").get(0).getAsJsonObject().getAsJsonArray("module_data").get(0).getAsJsonObject();
    }

    /**
     * Waits for both the end of the refresh and the expected text, since the refresh can end
     * before the list is rebound.
     */
    void refresh(String shownAfter) throws Exception {
        pick.getRefreshLayout().setRefreshing(true);
        assertTrue(Shop.settle(() -> !pick.getRefreshLayout().isRefreshing() && shown().contains(shownAfter)));
    }

    @Test
    public void pickListShowsModulesSavingAndGoods() throws Exception {
        assertEquals(List.of("品牌特卖", "大牌好货 限时直降", "针织开衫", "¥69", "纯棉短袖T恤", "¥29.9", "运动短裤", "¥19.9",
                "本期大牌真省", "已为你节省 ¥", "4525680", "碎花连衣裙", "原价", "64", "销量", "830", "券后价", "¥", "59", "券", "5元"),
                shown().subList(0, 21));
        // Two module rows and six goods rows; scrolling to the last, position 7, later shows a
        // float total of 8.
        assertEquals(2 + 6, pick.getRecyclerView().getAdapter().getItemCount());

        RecyclerView brandGoods = (RecyclerView) row(0).findViewById(R.id.recycler_super_bran_goods);
        brandGoods.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The brand good at position 1 opens nothing; only position 0 opens detail with id 1004.
        assertNull(shadowOf(activity).getNextStartedActivity());
        brandGoods.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", ((IntentGoodsDetailBean) detail.getSerializableExtra("intent_goods_detail")).getId());

        pick.getRecyclerView().scrollToPosition(7);
        assertTrue(Shop.settle(() -> IndexHomeFragment.getRelativeFloatBtn().isShown()));
        assertEquals("8", IndexHomeFragment.getTvFloatBtnNumTotal().getText().toString());
        // Back to top brings the first module into view and hides the float button.
        IndexHomeFragment.getLinearFloatToTop().performClick();
        assertTrue(Shop.settle(() -> shown().contains("品牌特卖")));
        assertFalse(IndexHomeFragment.getRelativeFloatBtn().isShown());
    }

    @Test
    public void refreshShowsChangedServerData() throws Exception {
        TextView badge = (TextView) activity.findViewById(R.id.tv_index_message_count);
        assertTrue(Shop.settle(() -> badge.isShown()));
        // Two unread messages; marking every message read in the data hides the badge after the
        // refresh.
        assertEquals("2", badge.getText().toString());
        brand().getAsJsonObject("title").addProperty("text", "周末品牌日");
        // Replacing the first id of home_pick swaps one good of the pick list for another.
        data.getAsJsonArray("home_pick").set(0, new JsonPrimitive("1024"));
        data.getAsJsonArray("messages").forEach(m -> m.getAsJsonObject().addProperty("read", true));
        // Moving assign 1 from the second hot search entry to the third changes the home search
        // hint to that entry's word.
        data.getAsJsonArray("search_hot").get(1).getAsJsonObject().addProperty("assign", 0);
        data.getAsJsonArray("search_hot").get(2).getAsJsonObject().addProperty("assign", 1);
        refresh("厨房置物架");
        assertTrue(shown().contains("周末品牌日"));
        assertFalse(shown().contains("碎花连衣裙"));
        TextView searchWord = IndexHomeFragmentTest.home(activity).tvTitleSearchDesc;
        assertTrue(Shop.settle(() -> !badge.isShown() && searchWord.getText().toString().equals("零食")));
    }

    @Test
    public void holdersFollowTheirRules() throws Exception {
        TextView title = (TextView) row(0).findViewById(R.id.tv_super_brand_title);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) title.getBackground()).getColor());
        // An unreadable colour still leaves a white title background.
        brand().getAsJsonObject("title").addProperty("bg_start", "not a colour");
        brand().getAsJsonObject("title").addProperty("text", "品牌周");
        // With these edits neither title text is shown; setting show_count_down back to 0 brings
        // the brand title back.
        brand().addProperty("show_count_down", 1);
        data.getAsJsonArray("home_modules").get(1).getAsJsonObject().getAsJsonObject("module_info").addProperty("title_visible", 0);
        refresh("品牌周");
        title = (TextView) row(0).findViewById(R.id.tv_super_brand_title);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) title.getBackground()).getColor());
        assertFalse(shown().contains("大牌好货 限时直降"));
        assertFalse(shown().contains("本期大牌真省"));
        brand().addProperty("show_count_down", 0);
        refresh("大牌好货 限时直降");

        // no background image and a null colour: the brand's background is white
        View brandBac = row(0).findViewById(R.id.linear_super_brand_bac);
        assertEquals(0xFFFFF3E0, ((ColorDrawable) brandBac.getBackground()).getColor());
        ((HomeModuleSuperBrandVH) pick.getRecyclerView().findViewHolderForAdapterPosition(0)).bind(new Gson().fromJson(
                "{\"module_info\": {\"bg_image\": \"\", \"bg_color\": null}}", HomePageModulesListBean.class));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) brandBac.getBackground()).getColor());
    }

    @Test
    public void failedLoadShowsErrorAndReloadWorks() throws Exception {
        Shop.server().failing = true;
        // A refresh against the failing server shows the error layout and ends the refresh.
        pick.getRefreshLayout().setRefreshing(true);
        assertTrue(Shop.settle(() -> pick.linearErrorReload.isShown() && !pick.getRefreshLayout().isRefreshing()));
        Shop.server().failing = false;
        pick.btnErrorReload.performClick();
        assertTrue(Shop.settle(() -> !pick.linearErrorReload.isShown()));
    }

    @Test
    public void listComesBackWithItsRebuiltView() throws Exception {
        IndexHomeFragment home = IndexHomeFragmentTest.home(activity);
        // Moving three pages away without animation lets the pick page's view be destroyed; going
        // back must build the list again.
        home.getViewPager().setCurrentItem(3, false);
        assertTrue(Shop.settle(() -> pick.getView() == null));
        home.getViewPager().setCurrentItem(0, false);
        assertTrue(Shop.settle(() -> shown().contains("碎花连衣裙")));
    }

    @Test
    public void leavingBeforeTheRefreshComesThrowsNothing() throws Exception {
        // Holds back home/modules so the refresh is still waiting when the activity is left;
        // Shop.leave must return nothing thrown.
        Shop.hold("home/modules");
        pick.getRefreshLayout().setRefreshing(true);
        assertEquals(List.of(), Shop.leave(controller));
    }
}
