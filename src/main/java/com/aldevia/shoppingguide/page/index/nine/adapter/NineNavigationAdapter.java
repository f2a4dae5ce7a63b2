/*
 * Adapter for the 9块9 navigation row: each entry of the given list becomes an item with an icon
 * and a name, and a click hands the entry's jump type and value to JumpHelper.jump together with
 * the activity. The list passed in gives both the item count and the entry for each position.
 */
package com.aldevia.shoppingguide.page.index.nine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.shoppingguide.page.index.nine.bean.NineHomeBean;
import com.aldevia.shoppingguide.util.intent.JumpHelper;
import com.aldevia.shoppingguide.util.picload.ImageLoader;
import com.dataoke.shoppingguide.app266.R;

import java.util.List;

/**
 * The navigation entries of the 9块9 tab: icon and name; a click follows the entry's jump.
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<NineNavigationAdapter.NavigationVH> {
    private final Activity activity;
    /**
     * Read by position in onBindViewHolder; its size is the item count.
     */
    private final List<NineHomeBean.NavigationBean> list;

    public NineNavigationAdapter(Activity activity, List<NineHomeBean.NavigationBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public NavigationVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout.
        return new NavigationVH(LayoutInflater.from(activity).inflate(R.layout.item_nine_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(NavigationVH holder, int position) {
        // Final so that the click listener keeps the entry bound at this position.
        final NineHomeBean.NavigationBean bean = list.get(position);
        // The icon URL goes through ImageLoader with the application context.
        ImageLoader.load(activity.getApplicationContext(), bean.getIcon(), holder.icon);
        holder.name.setText(bean.getName());
        // The listener is replaced on each bind, so a recycled view follows its new entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.jump(activity, bean.getJump_type(), bean.getJump_value());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class NavigationVH extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        /**
         * Looks the two views up once per holder, so each bind only sets their content.
         */
        NavigationVH(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.image_nine_navigation_icon);
            name = (TextView) view.findViewById(R.id.tv_nine_navigation_name);
        }
    }
}
