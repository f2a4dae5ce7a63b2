/*
 * Merges two sources into one list: positions below modules.size() are module rows, and the rest
 * are goods rows. Goods rows are handed to a GoodsListAdapter that is never attached to a list
 * itself; it only creates and binds those rows. setData swaps all three inputs at once and rebinds
 * the whole list. Position p in the goods part maps to goods index p minus modules.size().
 */
package com.aldevia.shoppingguide.page.index.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.aldevia.shoppingguide.page.index.home.adapter.vh.pick.HomeModuleRecommendTitleNewVH;
import com.aldevia.shoppingguide.page.index.home.adapter.vh.pick.HomeModuleSuperBrandVH;
import com.aldevia.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.aldevia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app266.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home pick list: the home modules (super brand, recommend title) as full-width rows, then the
 * picked goods, whose rows GoodsListAdapter makes.
 */
public class HomePickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public, with the value 0; it is the viewType passed to GoodsListAdapter when goods rows are
     * created.
     */
    public static final int TYPE_GOODS = 0;
    private static final int TYPE_SUPER_BRAND = 1;
    private static final int TYPE_RECOMMEND_TITLE = 2;

    private final Activity activity;
    private final GoodsListAdapter goodsAdapter;
    /**
     * Starts empty so that counts and types work before the first setData.
     */
    private List<HomePageModulesListBean> modules = new ArrayList<>();
    private String saving;

    public HomePickAdapter(Activity activity) {
        this.activity = activity;
        goodsAdapter = new GoodsListAdapter(activity, 20011);
    }

    public void setData(List<HomePageModulesListBean> modules, String saving, List<NormGoodsBean> goods) {
        this.modules = modules;
        this.saving = saving;
        goodsAdapter.setData(goods);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= modules.size()) {
            return TYPE_GOODS;
        }
        // Any module type other than super_brand gets the recommend title row.
        return "super_brand".equals(modules.get(position).getModule_type()) ? TYPE_SUPER_BRAND : TYPE_RECOMMEND_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_SUPER_BRAND) {
            return new HomeModuleSuperBrandVH(inflater.inflate(R.layout.item_home_super_brand, parent, false), activity);
        }
        if (viewType == TYPE_RECOMMEND_TITLE) {
            return new HomeModuleRecommendTitleNewVH(inflater.inflate(R.layout.item_home_recommend_title, parent, false), activity);
        }
        return goodsAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, not on the view type; anything that is not a module
        // holder is cast to GoodsListAdapter.GoodsVH.
        if (holder instanceof HomeModuleSuperBrandVH) {
            ((HomeModuleSuperBrandVH) holder).bind(modules.get(position));
        } else if (holder instanceof HomeModuleRecommendTitleNewVH) {
            ((HomeModuleRecommendTitleNewVH) holder).bind(modules.get(position), saving);
        } else {
            // E.g. with 2 modules and 5 goods, position 4 binds goods index 2.
            goodsAdapter.onBindViewHolder((GoodsListAdapter.GoodsVH) holder, position - modules.size());
        }
    }

    @Override
    public int getItemCount() {
        // The goods count comes from the inner adapter, as set by setData.
        return modules.size() + goodsAdapter.getItemCount();
    }
}
