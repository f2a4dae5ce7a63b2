/*
 * Goods rows in the half-fare layout, reusing the base binding and then overwriting two fields.
 */
package com.aldevia.shoppingguide.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app266.R;

/**
 * The goods of a half-price round: half price, original price and remaining stock.
 */
public class HalfFareGoodsListAdapter extends GoodsListAdapter {

    public HalfFareGoodsListAdapter(Activity activity, int fromType) {
        super(activity, fromType);
    }

    @Override
    public GoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_half_fare, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsVH holder, int position) {
        // The base binding runs first so these writes win: the price tag gets new text and the
        // sales field shows the remaining count instead.
        super.onBindViewHolder(holder, position);
        holder.priceTag.setText("半价");
        holder.sales.setText(String.valueOf(getItem(position).getRemain()));
    }
}
