/*
 * Holds the recommendation title row, which only binds its root view and keeps the activity and
 * its application context, with no data binding of its own.
 */
package com.aldevia.shoppingguide.page.favorite.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class ModuleRecommendTitle extends RecyclerView.ViewHolder {

    private Activity activity;
    private Context appContext;

    public ModuleRecommendTitle(View root, Activity activity) {
        super(root);
        ButterKnife.bind(this, root);
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();
    }
}
