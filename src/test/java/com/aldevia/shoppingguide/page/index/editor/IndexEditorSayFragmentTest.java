/*
 * Robolectric tests for the editor tab, the fifth in IndexActivity, whose AdvancedWebView loads
 * the server's page/editor URL. Robolectric's ShadowWebView loads no real page, so the tests
 * record which URL was loaded and call the WebViewClient and WebChromeClient callbacks themselves
 * to drive the progress bar, the refresh state and the error layout. One test follows a normal
 * load, a pull refresh and the destroy of the web view with the activity. The other starts with a
 * failing server, reloads through the error button, and then feeds a page error.
 */
package com.aldevia.shoppingguide.page.index.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.page.index.aindex.IndexActivity;
import com.dataoke.shoppingguide.app266.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

import im.delight.android.webview.AdvancedWebView;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class IndexEditorSayFragmentTest {
    ActivityController<IndexActivity> controller;

    /**
     * Index 4 of the bottom tab strip; the fragment is found under the pager tag for position 4.
     */
    IndexEditorSayFragment open() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(4).performClick();
        return (IndexEditorSayFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.index_viewpager + ":4");
    }

    @Test
    public void editorPageLoadsWithProgressAndPullReloads() throws Exception {
        ShopServer server = Shop.server();
        IndexEditorSayFragment page = open();
        AdvancedWebView webView = page.webView;
        ShadowWebView web = shadowOf(webView);
        String url = server.url() + "page/editor";
        assertTrue(Shop.settle(() -> url.equals(web.getLastLoadedUrl())));
        // Asks the server directly, so the test also shows the URL the web view got really answers
        // 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        assertEquals("小编说", page.tvWebTitle.getText().toString());

        // Starting a refresh makes the page reload the web view exactly once.
        page.mSwipeToLoadLayout.setRefreshing(true);
        assertEquals(1, web.getReloadInvocations());
        // Page start shows the progress bar; progress 60 goes to it as is; page finish hides it
        // and ends the refresh.
        web.getWebViewClient().onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, page.progressBarWeb.getVisibility());
        web.getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, page.progressBarWeb.getProgress());
        web.getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, page.progressBarWeb.getVisibility());
        assertFalse(page.mSwipeToLoadLayout.isRefreshing());
        assertFalse(page.linearErrorReload.isShown());

        // closing the app destroys the page's web view
        controller.destroy();
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void errorLayoutThenReload() throws Exception {
        ShopServer server = Shop.server();
        server.failing = true;
        IndexEditorSayFragment page = open();
        AdvancedWebView webView = page.webView;
        ShadowWebView web = shadowOf(webView);
        assertTrue(Shop.settle(() -> page.linearErrorReload.isShown()));
        // While the server fails, the web view is never given a URL.
        assertNull(web.getLastLoadedUrl());

        server.failing = false;
        // The error layout goes away on the click, before the new load finishes.
        page.getReloadButton().performClick();
        assertFalse(page.linearErrorReload.isShown());
        String url = server.url() + "page/editor";
        assertTrue(Shop.settle(() -> url.equals(web.getLastLoadedUrl())));

        page.mSwipeToLoadLayout.setRefreshing(true);
        web.getWebViewClient().onPageStarted(webView, url, null);
        // A load error during a refresh shows the error layout, hides the progress bar and ends
        // the refresh together.
        web.getWebViewClient().onReceivedError(webView, -2, "net::ERR_FAILED", url);
        assertTrue(page.linearErrorReload.isShown());
        assertEquals(View.GONE, page.progressBarWeb.getVisibility());
        assertFalse(page.mSwipeToLoadLayout.isRefreshing());
    }
}
