/*
 * Binds a list of module goods (picture, title, price) to small goods cells and reports clicks
 * through an optional listener. The owner passes the list in the constructor or in updateData,
 * sets a listener, and uses getItem to turn a reported position back into a goods bean.
 */
package com.aldevia.shoppingguide.page.index.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.aldevia.shoppingguide.util.format.PriceFormatUtil;
import com.aldevia.shoppingguide.util.picload.ImageLoader;
import com.dataoke.shoppingguide.app266.R;

import java.util.List;

/**
 * The horizontal goods row of a super brand module.
 */
public class RecHomePickSuperBrandGoodsAdapter extends RecyclerView.Adapter<RecHomePickSuperBrandGoodsAdapter.GoodsVH> {

    /**
     * Receives the clicked cell and its adapter position as read at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Activity activity;
    private List<HomePageModulesDataBean.NormGoodsBean> goods;
    private OnItemClickListener listener;

    public RecHomePickSuperBrandGoodsAdapter(Activity activity, List<HomePageModulesDataBean.NormGoodsBean> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    /**
     * Replaces the list and rebinds every cell.
     */
    public void updateData(List<HomePageModulesDataBean.NormGoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public HomePageModulesDataBean.NormGoodsBean getItem(int position) {
        return goods.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsVH(LayoutInflater.from(activity).inflate(R.layout.item_goods_small, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsVH holder, int position) {
        HomePageModulesDataBean.NormGoodsBean bean = goods.get(position);
        // The image is loaded with the application context rather than the activity.
        ImageLoader.load(activity.getApplicationContext(), bean.getPic(), holder.pic);
        holder.title.setText(bean.getTitle());
        // Puts ¥ in front of the text PriceFormatUtil returns.
        holder.price.setText("¥" + PriceFormatUtil.formatPrice(bean.getPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on each bind; while no item listener is set, clicks do
                // nothing.
                if (listener != null) {
                    // The position is read at click time, so it follows later inserts or removals;
                    // it can be RecyclerView.NO_POSITION (-1) once the item is gone.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Finds its three views once, so binding does not search the layout again.
     */
    static class GoodsVH extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView title;
        TextView price;

        GoodsVH(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.img_goods_small_pic);
            title = (TextView) itemView.findViewById(R.id.tv_goods_small_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_small_price);
        }
    }
}
