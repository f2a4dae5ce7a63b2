/*
 * Drives the personal tab, page 6 of the index screen, against ShopServer: the signed-out and
 * signed-in header, the title bar after a scroll, the version check with update and download, and
 * the rows that open web pages, links, screens, a share chooser and the favourites tab. The second
 * test installs the newest version and signs out from settings. click records each started intent
 * in the shared field started.
 */
package com.aldevia.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.aldevia.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.aldevia.shoppingguide.page.personal.login.UserLoginActivity;
import com.aldevia.shoppingguide.page.personal.setting.UserSettingActivity;
import com.aldevia.shoppingguide.page.web.WebPageActivity;
import com.aldevia.shoppingguide.util.common.LoginStateChecker;
import com.dataoke.shoppingguide.app266.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {
    /**
     * Set by each test before openTab or click run, since both read the activities it starts.
     */
    IndexActivity activity;
    Intent started;

    /**
     * Tab 6 is the personal page; one settle lets it load first.
     */
    IndexPersonalFragment openTab() throws Exception {
        activity.tabBar.getChildAt(6).performClick();
        Shop.settle();
        return (IndexPersonalFragment) IndexActivityTest.page(activity, 6);
    }

    /** Clicks the row and waits for the activity that it starts. */
    Intent click(IndexPersonalFragment page, int row) throws Exception {
        page.getView().findViewById(row).performClick();
        // The lambda both stores the next started intent and tests it, so polling stops at the
        // first start; started stays null if none comes within 10 s.
        Shop.settle(() -> (started = shadowOf(activity).getNextStartedActivity()) != null);
        return started;
    }

    /**
     * Draws the whole page into a bitmap of the title bar's size, so only the page's top-left
     * region of that size is kept; the title must be laid out with a non-zero size.
     */
    static Bitmap titleBar(IndexPersonalFragment page) {
        View title = page.getView().findViewById(R.id.linear_personal_title_base);
        Bitmap bitmap = Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888);
        page.getView().draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Native graphics draw real pixels, so the bitmaps compared below can differ.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signedOutThenSignedInWithRowsShareAndNewerVersion() throws Exception {
        Shop.server();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        IndexPersonalFragment page = openTab();
        assertTrue(page.getLoginRegisterView().isShown());
        assertFalse(page.getUserNameView().isShown());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(UserLoginActivity.class.getName(), click(page, R.id.tv_personal_login_register).getComponent().getClassName());

        IndexCollectFragmentTest.signIn("alice");
        controller.pause().resume();
        // The name comes from the server after the resume, so the test polls for it.
        assertTrue(Shop.settle(() -> "alice".contentEquals(page.getUserNameView().getText())));
        assertFalse(page.getLoginRegisterView().isShown());
        assertEquals("¥36.5", page.getSaveMoneyValueView().getText().toString());
        // The title bar, clear at the top once scrolled back, lies over the coloured account header.
        View scroll = page.getView().findViewById(R.id.scroll_personal);
        scroll.setVerticalScrollBarEnabled(false); // the scroll bar is no part of the title bar
        Bitmap before = titleBar(page);
        // Scrolling to 47 px and back must restore the exact pixels, so whatever fading a scroll
        // applies is fully undone at the top.
        scroll.scrollTo(0, 47);
        scroll.scrollTo(0, 0);
        assertTrue(before.sameAs(titleBar(page)));
        // Installed 1.0 against the server's 1.1: the update row shows the new version and its
        // note, and clicking it opens the apk link and shows the download status.
        assertEquals("1.0", page.getVersionNameOldView().getText().toString());
        assertTrue(page.getUpdateProLayout().isShown());
        assertEquals("1.1", page.getVersionNameProView().getText().toString());
        assertEquals("新增我的足迹", page.getVersionNameNotificationProView().getText().toString());
        assertEquals("http://download.shop.example/app-1.1.apk", click(page, R.id.linear_personal_update_pro).getDataString());
        assertTrue(page.getDownloadStatusLayout().isShown());

        // Each help row opens WebPageActivity with a url whose page, fetched for real, contains
        // the row's title; that activity must load the same url into the first view of its
        // content.
        int[] rows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us, R.id.linear_personal_help};
        String[] titles = {"意见反馈", "联系客服", "关于我们", "帮助中心"};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = click(page, rows[i]);
            assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
            String url = intent.getStringExtra("url");
            assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains(titles[i]));
            WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
            assertEquals(url, shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        }
        // Orders and cart open their trade links as intent data.
        assertEquals("https://trade.shop.example/orders", click(page, R.id.linear_to_my_order).getDataString());
        assertEquals("https://trade.shop.example/cart", click(page, R.id.linear_to_my_car).getDataString());
        assertEquals(BrowseGoodsActivity.class.getName(), click(page, R.id.linear_personal_foot).getComponent().getClassName());
        assertEquals(UserSettingActivity.class.getName(), click(page, R.id.linear_personal_to_setting).getComponent().getClassName());
        // Share wraps the text in a chooser; the text sits on the inner intent and starts with
        // 购物指南.
        Intent share = click(page, R.id.linear_personal_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("购物指南"));
        page.getView().findViewById(R.id.linear_personal_favorite).performClick();
        assertEquals(5, activity.viewPager.getCurrentItem());
    }

    /**
     * The installed package becomes versionCode 2, name 1.1, before the page opens, so the check
     * finds nothing newer; bob's saved amount shows as ¥0.
     */
    @Test
    public void latestVersionInstalledThenSignOutFromSettings() throws Exception {
        Shop.server();
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionCode = 2;
        installed.versionName = "1.1";
        IndexCollectFragmentTest.signIn("bob");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        IndexPersonalFragment page = openTab();
        assertTrue(Shop.settle(() -> "已是最新版本".contentEquals(page.getVersionNameNotificationOldView().getText())));
        assertEquals("1.1", page.getVersionNameOldView().getText().toString());
        assertFalse(page.getUpdateProLayout().isShown());
        assertEquals("¥0", page.getSaveMoneyValueView().getText().toString());

        // Settings lists the account as its second text; logging out finishes it and clears the
        // stored login.
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        assertEquals("当前账号：bob", Shop.texts(setting.getWindow().getDecorView()).get(1));
        setting.findViewById(R.id.tv_user_setting_logout).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(LoginStateChecker.isLoggedIn(setting));
        // The resume brings the page back to its signed-out header and hides the saved amount.
        controller.pause().resume();
        Shop.settle();
        assertTrue(page.getLoginRegisterView().isShown());
        assertFalse(page.getUserNameView().isShown());
        assertFalse(page.getSaveMoneyValueView().isShown());
    }
}
