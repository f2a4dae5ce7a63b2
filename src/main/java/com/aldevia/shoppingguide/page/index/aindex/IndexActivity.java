/*
 * Hosts the app's seven main pages in a pager under a row of text tabs built in code, and keeps
 * the tab colors, the pager position and the back key in step. onCreate reads an optional push
 * payload, builds one tab per TAB_NAMES entry, attaches the page adapter, colors the first tab and
 * asks the server for the unread message count. Tab clicks move the pager, and the pager's
 * page-selected callback recolors the tabs, so both routes end in selectTab. fromPush is public
 * and static, so other classes can read whether the latest onCreate came from a push.
 */
package com.aldevia.shoppingguide.page.index.aindex;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevia.shoppingguide.aapush.bean.IntentDataBean;
import com.aldevia.shoppingguide.data.local.SelectedCidStore;
import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.aldevia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.aldevia.shoppingguide.page.index.editor.IndexEditorSayFragment;
import com.aldevia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.aldevia.shoppingguide.page.index.home.IndexHomeFragment;
import com.aldevia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.aldevia.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.aldevia.shoppingguide.ui.widget.HackyViewPager;
import com.aldevia.shoppingguide.util.helper.ClipboardUtils;
import com.dataoke.shoppingguide.app266.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The launcher: a bottom bar of seven tabs over a pager of the tab pages.
 */
public class IndexActivity extends AppCompatActivity {
    /**
     * Index order ties the class together: a name's index is its tab's position in the bar, the
     * page getItem builds for that position, and the case onKeyDown uses for it.
     */
    static final String[] TAB_NAMES = {"首页", "超级分类", "咚咚抢", "9块9", "小编说", "我的收藏", "我的"};

    /**
     * Set on every onCreate and true only when the launching intent carries an "intentBean" extra;
     * as a static field it is shared across instances.
     */
    public static boolean fromPush;

    HackyViewPager viewPager;
    LinearLayout tabBar;
    TextView messageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ClipboardUtils.init(getApplicationContext());
        // A push names the home classify cid to open in its type.
        IntentDataBean push = (IntentDataBean) getIntent().getSerializableExtra("intentBean");
        fromPush = push != null;
        if (fromPush) {
            // The numeric type is turned into text by concatenation, e.g. type 12 is stored as
            // "12".
            SelectedCidStore.setCid(push.getType() + "");
        }
        viewPager = (HackyViewPager) findViewById(R.id.index_viewpager);
        tabBar = (LinearLayout) findViewById(R.id.linear_index_tabs);
        messageCount = (TextView) findViewById(R.id.tv_index_message_count);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // The loop index is copied into a final local so the anonymous click listener captures
            // this tab's own position.
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_NAMES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(12);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false jumps straight to the page without scrolling through the pages
                    // in between.
                    viewPager.setCurrentItem(position, false);
                }
            });
            // Zero width with weight 1 makes the seven tabs split the bar's width equally.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // With seven tabs the limit is 6, so every page, once created, stays attached while other
        // tabs are shown and keeps its state.
        viewPager.setOffscreenPageLimit(TAB_NAMES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 5 map to their own fragments; any other position, in practice 6,
                // builds the personal page.
                switch (position) {
                    case 0:
                        return IndexHomeFragment.newInstance(TAB_NAMES[0]);
                    case 1:
                        return IndexCategoryPro1Fg.newInstance();
                    case 2:
                        return IndexDdqNewFragment.newInstance(TAB_NAMES[2]);
                    case 3:
                        return IndexNineNewFragment.newInstance("-1");
                    case 4:
                        return new IndexEditorSayFragment();
                    case 5:
                        return IndexCollectFragment.newInstance(TAB_NAMES[5]);
                    default:
                        return IndexPersonalFragment.newInstance(TAB_NAMES[6]);
                }
            }

            @Override
            public int getCount() {
                return TAB_NAMES.length;
            }
        });
        // Swipes and setCurrentItem calls both end here, so the tab colors follow the pager
        // whichever way it changed.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager fires no page-selected callback for its initial page, so the first tab is
        // colored here.
        selectTab(0);
        refreshMessageCount();
    }

    /**
     * Colors the tab at position with the accent color and every other tab gray; an out-of-range
     * position leaves all tabs gray.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#FF5A3C") : Color.parseColor("#666666"));
        }
    }

    /**
     * The back key goes to the current tab first; a tab that handles it (home closing its pop-up)
     * keeps the activity open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean handled;
            // Tabs 4 and 5 have no check and fall to default, so there the back key goes straight
            // to the activity.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    handled = IndexHomeFragment.onBackKeyPressed(keyCode, event);
                    break;
                case 1:
                    handled = IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
                    break;
                case 2:
                    handled = IndexDdqNewFragment.shouldHandleKey(keyCode, event);
                    break;
                case 3:
                    handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
                    break;
                case 6:
                    handled = IndexPersonalFragment.isNotBackKey(keyCode, event);
                    break;
                default:
                    handled = false;
            }
            // A true result from the current tab's static check consumes the key; otherwise the
            // default handling, such as finishing the activity, runs.
            if (handled) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The unread message count, as a badge on the last tab (我的); none at 0.
     */
    public void refreshMessageCount() {
        // The route name travels encoded in the "r" field; ParamUtil builds the request body from
        // this map and the activity.
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("message/count"));
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // which the TextView updates below need.
        ApiClient.getService("http://api.shop.example/")
                .requestMessageCount(ParamUtil.buildBody(postBody, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<Integer>>() {
                    @Override
                    public void call(BaseResponse<Integer> response) {
                        // E.g. a count of 3 shows "3" on the badge; a count of 0 hides the badge.
                        messageCount.setText(String.valueOf(response.getData()));
                        messageCount.setVisibility(response.getData() > 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Calls the home page's static loader directly, not through the pager's fragment instance.
     */
    public void refreshRecommend() {
        IndexHomeFragment.loadSearchKeyword();
    }
}
