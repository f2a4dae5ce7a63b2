/*
 * Drives the goods search activity under Robolectric against the local shop server. start opens
 * the activity, optionally with a hot word whose text becomes the input's hint, and searched reads
 * the keyword from the next activity the search page starts. The first test covers in-app search:
 * hot and category words, result pages, suggestions, the hint fallback and a history that persists
 * after the activity. The second covers the platform tab: the browser intent it opens and the
 * clipboard prompt that searches copied text. buttons gathers a dialog's Buttons so the test can
 * press one.
 */
package com.aldevia.shoppingguide.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app266.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchProActivityTest {

    /**
     * A non-null hint is sent as a hot-word extra whose name and describe both hold the hint; with
     * null, no extra is sent.
     */
    static ActivityController<GoodsSearchProActivity> start(String hint) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchProActivity.class);
        if (hint != null) {
            Goods_Search_Hot_New word = new Goods_Search_Hot_New();
            word.setName(hint);
            word.setDescribe(hint);
            intent.putExtra("intent_search_data_from", word);
        }
        ActivityController<GoodsSearchProActivity> controller = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup();
        Shop.settle();
        return controller;
    }

    static String searched(GoodsSearchProActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the last call; null means nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("intent_search_keyword");
    }

    @Test
    public void searchInTheApp() throws Exception {
        Shop.server();
        ActivityController<GoodsSearchProActivity> controller = start("茶叶");
        GoodsSearchProActivity activity = controller.get();
        final DtkSearchFragment page = (DtkSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_search);
        assertTrue(Shop.settle(() -> page.getCategoryFlowLayout().getChildCount() > 0 && page.getHotFlowLayout().getChildCount() > 0));
        assertEquals(Arrays.asList("夏季连衣裙", "纯棉T恤", "零食大礼包"), Shop.texts(page.getHotFlowLayout()));
        // The category words are the sub-categories with jump_type 1 in the server's category
        // tree, each used as its own search word.
        assertEquals(Arrays.asList("连衣裙", "T恤", "半身裙", "衬衫", "夹克", "零食", "茶叶"), Shop.texts(page.getCategoryFlowLayout()));
        assertFalse(page.getHistoryListLayout().isShown());
        assertEquals("茶叶", page.getSearchInput().getHint().toString());

        page.getHotFlowLayout().getChildAt(1).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        // The started intent opens a SearchResultActivity; the server matches goods whose titles
        // contain 纯棉T恤, and only id 1002 does.
        final RecyclerView list = (RecyclerView) Robolectric.buildActivity(SearchResultActivity.class, result).setup().get()
                .findViewById(R.id.recycler_search_result);
        assertTrue(Shop.settle(() -> list.getAdapter().getItemCount() > 0));
        assertEquals("1002", ((GoodsListAdapter) list.getAdapter()).getItem(0).getId());
        assertEquals(1, list.getAdapter().getItemCount());
        Intent none = new Intent().putExtra("intent_search_keyword", "手机");
        // No goods title contains 手机, so the list stays empty and the result note shows.
        final View note = Robolectric.buildActivity(SearchResultActivity.class, none).setup().get().findViewById(R.id.tv_search_result_note);
        assertTrue(Shop.settle(() -> note.isShown()));

        page.getSearchInput().setText("纯棉");
        final ListView words = page.getRelativeWordList();
        // Typing asks for suggestions, the goods titles containing 纯棉; three come back and the
        // suggestion list shows.
        assertTrue(Shop.settle(() -> words.getCount() == 3 && page.getRelativeWordLayout().isShown()));
        assertEquals("纯棉毛巾", words.getItemAtPosition(2));
        words.performItemClick(null, 2, 0);
        assertEquals("纯棉毛巾", searched(activity));
        page.getSearchInput().setText("T恤");
        page.getRightIconLayout().performClick();
        assertEquals("T恤", searched(activity));
        page.getSearchInput().setText("");
        // An empty input falls back to the hint, so 茶叶 is searched.
        page.getRightIconLayout().performClick();
        assertEquals("茶叶", searched(activity));
        Shop.settle();
        // The history flow is expected to be current after pause and resume, with the newest
        // search first.
        controller.pause().resume();
        Shop.settle();
        assertEquals(Arrays.asList("茶叶", "T恤", "纯棉毛巾"), Shop.texts(page.getHistoryFlowLayout()));
        assertFalse(page.getRelativeWordLayout().isShown());

        // A second activity sees the same three words, so the history outlives the first activity;
        // with an empty input and no hint, the search button starts nothing.
        GoodsSearchProActivity again = start(null).get();
        DtkSearchFragment second = (DtkSearchFragment) again.getSupportFragmentManager().findFragmentById(R.id.frame_search);
        assertEquals(Arrays.asList("茶叶", "T恤", "纯棉毛巾"), Shop.texts(second.getHistoryFlowLayout()));
        second.getRightIconLayout().performClick();
        assertNull(searched(again));
        second.getClearHistoryLayout().performClick();
        assertFalse(second.getHistoryListLayout().isShown());
        assertEquals(0, second.getHistoryFlowLayout().getChildCount());
    }

    /**
     * Collects Buttons depth-first in child order; a Button is not searched for children.
     */
    static List<View> buttons(View view, List<View> out) {
        if (view instanceof android.widget.Button) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void searchOnThePlatformAndTheClipboardPrompt() throws Exception {
        Shop.server();
        ActivityController<GoodsSearchProActivity> controller = start(null);
        final GoodsSearchProActivity activity = controller.get();
        activity.findViewById(R.id.tv_search_tab_all).performClick();
        Shop.settle();
        AllSearchFragment page = (AllSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_search);
        page.getSearchInput().setText("连衣裙");
        page.getRightIconLayout().performClick();
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity can still read it.
        assertTrue(Shop.settle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent platform = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, platform.getAction());
        // The server builds this URL from its platform_search_url plus the UTF-8 URL-encoded
        // keyword.
        assertEquals("https://s.platform.example/search?q=" + URLEncoder.encode("连衣裙", "UTF-8"), platform.getDataString());

        String copied = "加厚抽纸24包家用";
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", copied));
        // Resuming with text on the clipboard raises the prompt; its last Button in view order
        // searches the copied text on the platform.
        controller.pause().resume();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        List<View> buttons = buttons(prompt.getWindow().getDecorView(), new ArrayList<View>());
        buttons.get(buttons.size() - 1).performClick();
        assertTrue(Shop.settle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("https://s.platform.example/search?q=" + URLEncoder.encode(copied, "UTF-8"),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(copied, page.getKeyword());
        controller.pause().resume();
        // A second resume with the same clip makes no newer dialog, so the latest one is still the
        // first prompt.
        assertSame(prompt, ShadowDialog.getLatestDialog());

        page.getView().findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
