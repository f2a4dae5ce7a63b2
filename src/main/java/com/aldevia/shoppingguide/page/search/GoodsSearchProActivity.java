/*
 * Switches the search page between two fragments with a pair of title tabs. initViews wires both
 * tabs to onClick and opens the first. Each switch recolours the tabs and puts a new fragment in
 * the frame.
 */
package com.aldevia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.aldevia.shoppingguide.ui.activity.base.BaseActivity;
import com.aldevia.shoppingguide.util.helper.ClipboardUtils;
import com.dataoke.shoppingguide.app266.R;

/**
 * The search page: DtkSearchFragment (search in the app) first; the title switch shows
 * AllSearchFragment (search on the shopping platform) instead, and back.
 */
public class GoodsSearchProActivity extends BaseActivity {
    /**
     * Index 0 opens DtkSearchFragment and index 1 AllSearchFragment; show uses the same index for
     * both colour and fragment.
     */
    private TextView[] tabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search_pro;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ClipboardUtils.init(this);
        tabs = new TextView[] {(TextView) findViewById(R.id.tv_search_tab_dtk), (TextView) findViewById(R.id.tv_search_tab_all)};
        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);
        show(0);
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs use this listener, so anything but tabs[0] means tabs[1].
        show(v == tabs[0] ? 0 : 1);
    }

    private void show(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.color_primary : R.color.color_text));
        }
        // The tab's own label is passed to the new fragment.
        String tag = tabs[position].getText().toString();
        Fragment page = position == 0 ? DtkSearchFragment.newInstance(tag) : AllSearchFragment.newInstance(tag);
        // replace puts a newly built fragment in the frame on every switch, so returning to a tab
        // does not keep the earlier fragment's state.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_search, page).commit();
    }
}
