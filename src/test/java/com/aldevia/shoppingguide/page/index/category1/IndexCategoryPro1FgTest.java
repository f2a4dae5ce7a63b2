/*
 * Robolectric tests for the category page, the second tab of IndexActivity, run against the local
 * shop server from Shop.server(). The first test reads the category names and the first category's
 * sub classes straight from stubs/data/shop.json. It compares them with the texts of the
 * fragment's static tabLayout and viewPager, then checks that the search box and a grid cell start
 * GoodsSearchProActivity, and that tab and page selection follow each other. The second test
 * starts with a failing server and checks the error layout and the default hint. It then points
 * the app at a second server that answers status 1, and finally reloads against the shop server.
 */
package com.aldevia.shoppingguide.page.index.category1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.page.index.aindex.IndexActivity;
import com.aldevia.shoppingguide.page.index.category1.widget.verticaltablayout.TabView;
import com.aldevia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.aldevia.shoppingguide.page.search.GoodsSearchProActivity;
import com.dataoke.shoppingguide.app266.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest {

    /**
     * Clicks the second entry (index 1) of the bottom tab strip, then finds the page under the tag
     * FragmentPagerAdapter gives its fragments, "android:switcher:<pager id>:<position>".
     */
    static IndexCategoryPro1Fg open(IndexActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(1).performClick();
        return (IndexCategoryPro1Fg) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.index_viewpager + ":1");
    }

    /**
     * Robolectric's getNextStartedActivity takes the intent off the queue, so each call checks the
     * next search started after the previous call and fails on a null intent if no activity was
     * started.
     */
    static String searched(IndexActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), intent.getComponent().getClassName());
        return ((Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from")).getName();
    }

    /**
     * Child 0 of the tab layout is the container that holds the TabViews, so position counts tabs
     * from 0 in the order of the categories.
     */
    static TabView tab(int position) {
        return (TabView) ((ViewGroup) IndexCategoryPro1Fg.tabLayout.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void tabsAndPagesOfTheCategoryTree() throws Exception {
        Shop.server();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // the hint is the home tab's hot search entry with assign 1 (search_hot of shop.json)
        assertTrue(Shop.settle(() -> !IndexHomePresenter.hotSearchList.isEmpty()));
        IndexCategoryPro1Fg page = open(activity);
        // Expected values come from the same stub file the server answers with, so editing
        // shop.json changes both sides together.
        JsonArray categories = new JsonParser().parse(new FileReader("stubs/data/shop.json"))
                .getAsJsonObject().getAsJsonArray("categories");
        List<String> names = new ArrayList<>();
        for (JsonElement category : categories) {
            names.add(category.getAsJsonObject().get("name").getAsString());
        }
        // the first page: its title, its banner (no text) and its sub classes
        JsonObject first = categories.get(0).getAsJsonObject();
        List<String> firstPage = new ArrayList<>();
        firstPage.add(first.get("name").getAsString());
        for (JsonElement sub : first.getAsJsonArray("sub_class")) {
            firstPage.add(sub.getAsJsonObject().get("name").getAsString());
        }
        // The banner has no text, so the pager's texts are the title followed by each sub class
        // name, in order.
        assertTrue(Shop.settle(() -> Shop.texts(IndexCategoryPro1Fg.viewPager).equals(firstPage)));
        assertEquals(names, Shop.texts(IndexCategoryPro1Fg.tabLayout));
        RecyclerView grid = (RecyclerView) IndexCategoryPro1Fg.viewPager.getChildAt(0);
        // One more item than texts for the banner: with three sub classes, firstPage holds 4 names
        // and the adapter 5 items.
        assertEquals(firstPage.size() + 1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, page.linearLoading.getVisibility());

        assertEquals("T恤", page.tvSearch.getText().toString());
        page.linearSearchKeywordBac.performClick();
        assertEquals("T恤", searched(activity));
        // With the title at child 0 and the banner at child 1, child 3 is the second sub class, so
        // the search must carry sub_class[1]'s jump_value.
        grid.getChildAt(3).performClick();
        assertEquals(first.getAsJsonArray("sub_class").get(1).getAsJsonObject()
                .get("jump_value").getAsString(), searched(activity));

        // Selection is checked both ways: a tab click moves the pager, and moving the pager checks
        // the matching tab and unchecks the old one.
        tab(2).performClick();
        assertEquals(2, IndexCategoryPro1Fg.viewPager.getCurrentItem());
        IndexCategoryPro1Fg.viewPager.setCurrentItem(1);
        assertTrue(tab(1).isChecked());
        assertFalse(tab(2).isChecked());
    }

    @Test
    public void errorLayoutThenReload() throws Exception {
        ShopServer server = Shop.server();
        server.failing = true;
        // hotSearchList is static and outlives earlier tests, so it is emptied here to get the
        // hint used when no hot search was loaded.
        IndexHomePresenter.hotSearchList = new ArrayList<>();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        IndexCategoryPro1Fg page = open(activity);
        // Loading is hidden once the error layout is up, so only one of the two shows.
        assertTrue(Shop.settle(() -> page.linearErrorReload.isShown()));
        assertEquals(View.GONE, page.linearLoading.getVisibility());
        assertEquals("搜索", page.tvSearch.getText().toString());
        page.linearSearchKeywordBac.performClick();
        assertEquals("搜索", searched(activity));

        server.failing = false;
        // a server answering an error status (ShopServer never does for home/agg-class)
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"status\":1,\"msg\":\"busy\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // The app reads its API base from this property, so every request after it goes to the
        // refusing server until the finally block sets it back.
        System.setProperty("shop.api.url", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        try {
            page.btnErrorReload.performClick();
            // The click hides the error layout at once, before any answer arrives; the settle then
            // waits for the status 1 answer to show it again.
            assertFalse(page.linearErrorReload.isShown());
            assertTrue(Shop.settle(() -> page.linearErrorReload.isShown()));
        } finally {
            refusing.stop(0);
            // Restored in finally so a failed assertion doesn't leave later requests aimed at the
            // stopped server.
            System.setProperty("shop.api.url", server.url());
        }
        page.btnErrorReload.performClick();
        // A successful reload fills the tab layout and hides the error layout.
        assertTrue(Shop.settle(() -> Shop.texts(IndexCategoryPro1Fg.tabLayout).size() > 0));
        assertFalse(page.linearErrorReload.isShown());
    }
}
