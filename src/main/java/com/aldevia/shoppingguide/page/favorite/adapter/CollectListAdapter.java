/*
 * Runs in one of two modes, chosen by whether recommend is null. In favourites mode each row is
 * one favourite. In recommend mode rows 0 and 1 are the empty row and the title, and the
 * recommended goods follow. CollectPresenterImpl drives the adapter through setData, setEditing
 * and check, reads getChecked to build a delete, and feeds getSpanSize into its two-column grid.
 * The checked set lives here and is shared by reference with that caller.
 */
package com.aldevia.shoppingguide.page.favorite.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.aldevia.shoppingguide.page.favorite.adapter.vh.ModuleCollectEmpty;
import com.aldevia.shoppingguide.page.favorite.adapter.vh.ModuleRecommendTitle;
import com.aldevia.shoppingguide.page.favorite.adapter.vh.RecommendGoodsListVH;
import com.aldevia.shoppingguide.page.favorite.bean.FavoriteGoodsItem;
import com.dataoke.shoppingguide.app266.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourites (check boxes while managing, invalid ones marked) or, with none, the empty row,
 * the recommendation title and the recommended goods. A click on a favourite checks it while managing.
 */
public class CollectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_COLLECT = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_RECOMMEND = 3;

    private final Activity activity;
    /**
     * Starts empty so that counting and binding work before the first setData.
     */
    private List<FavoriteGoodsItem> collect = new ArrayList<>();
    /** Null while there are favourites to show. */
    private List<FavoriteGoodsItem> recommend;
    /**
     * FavoriteGoodsItem overrides neither equals nor hashCode, so this set holds the exact objects
     * of the current list. Two answers carrying the same id give different entries.
     */
    private final Set<FavoriteGoodsItem> checked = new HashSet<>();
    private boolean editing;

    public CollectListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<FavoriteGoodsItem> collect, List<FavoriteGoodsItem> recommend) {
        this.collect = collect;
        this.recommend = recommend;
        // Checks from an earlier list would never match the new objects, so they are dropped.
        checked.clear();
        notifyDataSetChanged();
    }

    public void setEditing(boolean editing) {
        // Checks are kept when editing ends; only the boxes are hidden.
        this.editing = editing;
        notifyDataSetChanged();
    }

    /** Checks or unchecks every favourite, or the invalid ones only. */
    public void check(boolean check, boolean invalidOnly) {
        for (FavoriteGoodsItem item : collect) {
            // Example: with favourites A (invalid) and B, check(true, true) checks only A, while
            // check(false, false) unchecks both.
            if (!invalidOnly || item.isInvalid()) {
                if (check) {
                    checked.add(item);
                } else {
                    checked.remove(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public Set<FavoriteGoodsItem> getChecked() {
        return checked;
    }

    /** Spans in a grid of two: the empty row and the title take the whole width. */
    public int getSpanSize(int position) {
        // Example: three recommended goods give five rows; positions 0 and 1 span 2 columns, and
        // positions 2 to 4 span 1.
        return recommend != null && position < 2 ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (recommend == null) {
            return TYPE_COLLECT;
        }
        return position == 0 ? TYPE_EMPTY : position == 1 ? TYPE_TITLE : TYPE_RECOMMEND;
    }

    @Override
    public int getItemCount() {
        // Example: three recommended goods give 2 + 3 = 5 rows; favourites mode counts the
        // favourites only.
        return recommend == null ? collect.size() : 2 + recommend.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_EMPTY:
                return new ModuleCollectEmpty(inflater.inflate(R.layout.item_collect_empty, parent, false), activity);
            case TYPE_TITLE:
                return new ModuleRecommendTitle(inflater.inflate(R.layout.item_recommend_title, parent, false), activity);
            case TYPE_RECOMMEND:
                return new RecommendGoodsListVH(inflater.inflate(R.layout.item_goods_normal, parent, false), activity);
            default:
                return new CollectGoodsVH(inflater.inflate(R.layout.item_collect_goods, parent, false), activity);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ModuleCollectEmpty) {
            ((ModuleCollectEmpty) holder).bindShoppingButton();
        }
        // The empty row and the title carry no goods. CollectGoodsVH extends RecommendGoodsListVH,
        // so favourites pass this test and go on to be bound.
        if (!(holder instanceof RecommendGoodsListVH)) {
            return;
        }
        // Recommend mode shifts by the two leading rows: position 2 shows recommend.get(0).
        final FavoriteGoodsItem item = recommend == null ? collect.get(position) : recommend.get(position - 2);
        ((RecommendGoodsListVH) holder).bindData(item);
        if (holder instanceof CollectGoodsVH) {
            CollectGoodsVH goodsVH = (CollectGoodsVH) holder;
            // Holders are reused, so all three states are set again on every bind.
            goodsVH.checkBox.setVisibility(editing ? View.VISIBLE : View.GONE);
            goodsVH.checkBox.setChecked(checked.contains(item));
            goodsVH.invalid.setVisibility(item.isInvalid() ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the item was not checked, and then the item is added,
                // so a click toggles it. Outside editing nothing changes.
                if (editing && !checked.remove(item)) {
                    checked.add(item);
                }
                notifyDataSetChanged();
            }
        });
    }

    /** A favourite: the goods row with a check box and the invalid mark. */
    static class CollectGoodsVH extends RecommendGoodsListVH {
        CheckBox checkBox;
        View invalid;

        CollectGoodsVH(View root, Activity activity) {
            super(root, activity);
            checkBox = (CheckBox) root.findViewById(R.id.checkbox_collect_goods);
            invalid = root.findViewById(R.id.tv_collect_goods_invalid);
        }
    }
}
