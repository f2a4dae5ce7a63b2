/*
 * Goods rows in the rank layout, with a 1-based rank label added after the base binding.
 */
package com.aldevia.shoppingguide.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app266.R;

/**
 * A ranked goods list: the goods list item with its rank number in front.
 */
public class RankGoodsListAdapter extends GoodsListAdapter {

    public RankGoodsListAdapter(Activity activity, int fromType) {
        super(activity, fromType);
    }

    @Override
    public GoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsVH holder, int position) {
        // Rank comes from the adapter position, so the first row shows 1 and a row's number
        // follows its place in the list. The rank layout must contain tv_goods_rank_num.
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView.findViewById(R.id.tv_goods_rank_num)).setText(String.valueOf(position + 1));
    }
}
