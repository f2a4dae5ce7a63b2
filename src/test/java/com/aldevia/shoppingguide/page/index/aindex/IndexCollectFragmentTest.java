/*
 * Drives the favourites tab, page 5 of the index screen, against the in-process ShopServer:
 * sign-in through the login screen, managing and deleting favourites, the empty list with
 * recommendations, the error layout and reload, and leaving while the list request is held. Each
 * test calls Shop.server first; after a sign-in it builds a new index screen, or pauses and
 * resumes the open one, before expecting the list.
 */
package com.aldevia.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.aldevia.shoppingguide.Shop;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.favorite.adapter.CollectListAdapter;
import com.aldevia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.aldevia.shoppingguide.page.personal.login.UserLoginActivity;
import com.dataoke.shoppingguide.app266.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {

    /**
     * Types the name, presses login and waits up to 10 s for the login screen to finish; a refused
     * name leaves it open.
     */
    static UserLoginActivity signIn(String name) throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_user_login_name)).setText(name);
        login.findViewById(R.id.btn_user_login).performClick();
        Shop.settle(login::isFinishing);
        return login;
    }

    /**
     * One settle lets the tab load before its fragment is found by its pager tag.
     */
    static IndexCollectFragment openTab(IndexActivity activity) throws Exception {
        activity.tabBar.getChildAt(5).performClick();
        Shop.settle();
        return (IndexCollectFragment) IndexActivityTest.page(activity, 5);
    }

    @Test
    public void signInThenManageAndDeleteFavourites() throws Exception {
        Shop.server();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        IndexCollectFragment page = openTab(activity);
        assertTrue(page.getNotLoginLayout().isShown());
        // Signed out, the first opening of the tab starts the login screen by itself.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going to tab 0 and back must not start it again; only the in-page button does.
        activity.tabBar.getChildAt(0).performClick();
        openTab(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        page.getNotLoginLayout().findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(signIn("alice").isFinishing());
        controller.pause().resume();
        RecyclerView list = page.getGoodsListView();
        CollectListAdapter adapter = (CollectListAdapter) list.getAdapter();
        // alice has three favourites, one shown as 已失效; polling the adapter waits only as long as
        // the fetch takes.
        assertTrue(Shop.settle(() -> adapter.getItemCount() == 3));
        assertFalse(page.getNotLoginLayout().isShown());
        assertTrue(Shop.texts(list).containsAll(Arrays.asList("明前龙井茶叶", "已失效", "碎花连衣裙")));

        page.getCollectManageLayout().performClick();
        assertEquals("完成", page.getCollectManageText().getText().toString());
        assertEquals("3", page.getCollectAllNumText().getText().toString());
        assertEquals("1", page.getCollectInvalidNumText().getText().toString());
        // Select-all toggles: the first click checks all 3 and the second clears them, so the
        // invalid box then checks only item 1014.
        page.getAllCheckboxLayout().performClick();
        assertEquals(3, adapter.getChecked().size());
        page.getAllCheckboxLayout().performClick();
        page.getInvalidCheckboxLayout().performClick();
        assertEquals("1014", adapter.getChecked().iterator().next().getId());
        assertEquals(1, adapter.getChecked().size());
        // The deletion reaches the server: the page shows 2, and the server's list, read back
        // through ApiClient as a blocking call, has 2 as well.
        page.getCollectDeleteLayout().performClick();
        assertTrue(Shop.settle(() -> adapter.getItemCount() == 2));
        assertEquals("2", page.getCollectAllNumText().getText().toString());
        assertFalse(Shop.texts(list).contains("明前龙井茶叶"));
        assertEquals(2, ApiClient.getService("http://api.shop.example/")
                .requestCollectList(ParamUtil.buildBody(Collections.<String, Object>singletonMap("r", "collect/list"),
                        RuntimeEnvironment.getApplication())).toBlocking().first().getData().size());
        page.getCollectManageLayout().performClick();
        assertFalse(page.getCollectDeleteLayout().isShown());
    }

    @Test
    public void emptyNameRefusedAndNoFavouritesShowRecommendations() throws Exception {
        Shop.server();
        // An empty name is refused with a toast, so signIn waits out its full 10 s and the screen
        // stays open.
        UserLoginActivity login = signIn("");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        signIn("carol");
        IndexCollectFragment page = openTab(Robolectric.buildActivity(IndexActivity.class).setup().get());
        RecyclerView list = page.getGoodsListView();
        // carol has no favourites: the list holds 12 items, of which only the empty notice, its
        // button and the recommend header are on screen.
        assertTrue(Shop.settle(() -> list.getAdapter().getItemCount() == 12));
        assertEquals(Arrays.asList("还没有收藏的商品", "去逛逛", "为你推荐"), Shop.texts(list));
        // Scrolling down brings recommended goods into view, since texts lists only views with a
        // visible area.
        list.scrollToPosition(3);
        Shop.settle();
        assertTrue(Shop.texts(list).containsAll(Arrays.asList("针织开衫", "运动短裤")));
        assertFalse(page.getCollectManageLayout().isShown());
    }

    @Test
    public void errorLayoutAndReload() throws Exception {
        ShopServer server = Shop.server();
        signIn("dave");
        // The fault switch makes the first load fail; once it is cleared, reload fills the list
        // with the 12 items of the empty view.
        server.failing = true;
        IndexCollectFragment page = openTab(Robolectric.buildActivity(IndexActivity.class).setup().get());
        assertTrue(Shop.settle(() -> page.getErrorReloadLayout().isShown()));
        server.failing = false;
        page.getErrorReloadButton().performClick();
        assertTrue(Shop.settle(() -> page.getGoodsListView().getAdapter().getItemCount() == 12));
        assertFalse(page.getErrorReloadLayout().isShown());
    }

    /**
     * The favourites request is held at the proxy while the index screen is destroyed; its late
     * answer must throw nothing on the main thread.
     */
    @Test
    public void leavingBeforeTheFavouritesComeThrowsNothing() throws Exception {
        Shop.server();
        signIn("alice");
        Shop.hold("collect/list");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // The click starts the held request, which leave waits to see before it destroys the page.
        controller.get().tabBar.getChildAt(5).performClick();
        assertEquals(List.of(), Shop.leave(controller));
    }
}
