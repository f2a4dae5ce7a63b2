/*
 * Builds a three-column grid in code for the one CategoryLevel2Base passed in the arguments. The
 * span lookup and the binding both branch on item_type, and the adapter uses one layout for every
 * item, hiding the picture or the title as the type needs. Each cell's click passes the item's
 * jump pair to JumpHelper with the hosting activity.
 */
package com.aldevia.shoppingguide.page.index.category1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.aldevia.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.aldevia.shoppingguide.util.intent.JumpHelper;
import com.aldevia.shoppingguide.util.picload.ImageLoader;
import com.dataoke.shoppingguide.app266.R;

import java.util.List;

/**
 * One page of the category tab: the category's title (type 4) and banner (type 2) across the
 * grid, then its sub classes (type 1) three to a row. A click follows the item's jump.
 */
public class CategoryLevel2Fragment extends Fragment {

    /**
     * The page goes in as a Serializable argument, so the framework can restore it when it
     * recreates the fragment; the fragment keeps no field for it.
     */
    public static CategoryLevel2Fragment newInstance(CategoryLevel2Base page) {
        Bundle args = new Bundle();
        args.putSerializable("page", page);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires creation through newInstance and a page whose item list is set; both are read
        // here without checks.
        final List<CategoryLevel2> items = ((CategoryLevel2Base) getArguments().getSerializable("page")).getCategoryLevel2();
        RecyclerView list = new RecyclerView(inflater.getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Sub classes take one of three columns, all other types the whole row. Example: a
                // title, a banner and five sub classes lay out as title, banner, a row of three
                // sub classes, then a row of two.
                return items.get(position).getItem_type() == 1 ? 1 : 3;
            }
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every item uses the same layout and there are no view types, so a recycled cell
                // may come from any type; that is why binding resets visibility, gravity and width
                // each time.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_category_level2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final CategoryLevel2 item = items.get(position);
                ImageView image = (ImageView) holder.itemView.findViewById(R.id.img_category_level2);
                TextView text = (TextView) holder.itemView.findViewById(R.id.tv_category_level2);
                image.setVisibility(item.getItem_type() == 4 ? View.GONE : View.VISIBLE);
                text.setVisibility(item.getItem_type() == 2 ? View.GONE : View.VISIBLE);
                text.setGravity(item.getItem_type() == 4 ? Gravity.LEFT : Gravity.CENTER);
                ViewGroup.LayoutParams params = image.getLayoutParams();
                // A banner stretches across the full width; other pictures take a width equal to
                // the layout's height value, so a fixed-height picture becomes square.
                params.width = item.getItem_type() == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : params.height;
                image.setLayoutParams(params);
                text.setText(item.getTitle());
                ImageLoader.load(getContext().getApplicationContext(), item.getPic(), image);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpHelper.jump(getActivity(), item.getJump_type(), item.getJump_value());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return list;
    }
}
