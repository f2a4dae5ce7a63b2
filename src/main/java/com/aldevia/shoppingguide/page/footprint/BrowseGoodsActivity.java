/*
 * Shows the stored footprint goods in a two-column grid and closes on the back control. initViews
 * reads the whole list from FootprintStore once, so goods viewed while this screen stays open
 * appear only after it is reopened.
 */
package com.aldevia.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldevia.shoppingguide.data.local.FootprintStore;
import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.aldevia.shoppingguide.ui.activity.base.BaseActivity;
import com.aldevia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app266.R;

import java.util.List;

/**
 * The footprint: the goods opened in the goods detail page, newest first.
 */
public class BrowseGoodsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.tv_browse_goods_back).setOnClickListener(this);
        // An empty footprint still gets a grid with an empty adapter below; the only extra step is
        // showing the empty-state text.
        List<NormGoodsBean> goods = FootprintStore.list(this);
        if (goods.isEmpty()) {
            findViewById(R.id.tv_browse_goods_empty).setVisibility(View.VISIBLE);
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_browse_goods);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        GoodsListAdapter adapter = new GoodsListAdapter(this, 20012);
        adapter.setData(goods);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this activity as its click listener here, so any click that
        // reaches this method closes the screen.
        finish();
    }
}
