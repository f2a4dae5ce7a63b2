/*
 * Binds a list of NormGoodsBean to RecyclerView rows built from one item layout. setData replaces
 * and addData appends, each followed by a full rebind. onBindViewHolder fills every GoodsVH field
 * and sets a click that opens the detail page for that goods id and the adapter's fromType. The
 * half-fare and rank adapters reuse these steps, changing only the layout and a few fields after
 * the base binding.
 */
package com.aldevia.shoppingguide.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.shoppingguide.model.IntentGoodsDetailBean;
import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.aldevia.shoppingguide.util.format.PriceFormatUtil;
import com.aldevia.shoppingguide.util.intent.GoodsDetailNavigator;
import com.aldevia.shoppingguide.util.picload.ImageLoader;
import com.dataoke.shoppingguide.app266.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's goods list: picture, title, original price, sales, price after coupon and coupon
 * value; a click opens the goods detail page.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsVH> {
    private final Activity activity;
    /**
     * Passed unchanged to every detail page opened from this list.
     */
    private final int fromType;
    private final List<NormGoodsBean> goods = new ArrayList<>();

    public GoodsListAdapter(Activity activity, int fromType) {
        this.activity = activity;
        this.fromType = fromType;
    }

    public void setData(List<NormGoodsBean> list) {
        // Clearing first and then reusing addData keeps one notify path; an empty list leaves the
        // adapter empty.
        goods.clear();
        addData(list);
    }

    public void addData(List<NormGoodsBean> list) {
        goods.addAll(list);
        // Refreshes every row, not just the appended range, so appending to a long list rebinds
        // all visible rows.
        notifyDataSetChanged();
    }

    public NormGoodsBean getItem(int position) {
        return goods.get(position);
    }

    @Override
    public GoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsVH(LayoutInflater.from(activity).inflate(R.layout.item_goods_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsVH holder, int position) {
        // Captures the goods shown in this row for the click listener below.
        final NormGoodsBean bean = goods.get(position);
        ImageLoader.load(activity.getApplicationContext(), bean.getPic(), holder.pic);
        holder.name.setText(bean.getTitle());
        holder.originalRemind.setText("原价");
        // All three amounts go through PriceFormatUtil.formatPrice; only the coupon value gets a
        // unit suffix.
        holder.original.setText(PriceFormatUtil.formatPrice(bean.getOriginal_price()));
        holder.sales.setText(String.valueOf(bean.getSales()));
        holder.priceTag.setText("券后价");
        holder.price.setText(PriceFormatUtil.formatPrice(bean.getPrice()));
        holder.couponValue.setText(PriceFormatUtil.formatPrice(bean.getCoupon_value()) + "元");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id and fromType are sent; the detail page gets nothing else from this
                // row.
                IntentGoodsDetailBean detail = new IntentGoodsDetailBean();
                detail.setId(bean.getId());
                detail.setFromType(fromType);
                GoodsDetailNavigator.toGoodsDetail(activity, detail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Every layout passed in must carry all eight ids, because onBindViewHolder writes to every
     * field. Fields without public stay reachable to subclasses in this package, such as the
     * half-fare adapter.
     */
    public static class GoodsVH extends RecyclerView.ViewHolder {
        public ImageView pic;
        public TextView name;
        TextView originalRemind;
        TextView original;
        public TextView sales;
        TextView priceTag;
        public TextView price;
        TextView couponValue;

        GoodsVH(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.item_normal_recycler_image_goods_pic);
            name = (TextView) view.findViewById(R.id.item_normal_recycler_tv_goods_name);
            originalRemind = (TextView) view.findViewById(R.id.tv_recycler_goods_price_original_remind);
            original = (TextView) view.findViewById(R.id.tv_recycler_goods_price_original);
            sales = (TextView) view.findViewById(R.id.item_normal_recycler_tv_sale_num);
            priceTag = (TextView) view.findViewById(R.id.item_normal_recycler_tv_goods_price_tag);
            price = (TextView) view.findViewById(R.id.item_normal_recycler_tv_goods_price);
            couponValue = (TextView) view.findViewById(R.id.tv_recycler_goods_coupon_value);
        }
    }
}
