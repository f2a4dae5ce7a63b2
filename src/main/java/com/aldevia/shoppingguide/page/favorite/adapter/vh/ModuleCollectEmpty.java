/*
 * Holds the row shown when the favorites list is empty. The constructor binds the button and
 * stores the activity; bindShoppingButton then makes a tap clear the activity stack and open
 * IndexActivity with a home-page IntentDataBean. The constructor must run first, because the click
 * handler uses both the bound button and the stored activity.
 */
package com.aldevia.shoppingguide.page.favorite.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.aapush.bean.IntentDataBean;
import com.aldevia.shoppingguide.page.index.aindex.IndexActivity;
import com.aldevia.shoppingguide.ui.activity.base.ActivityStackManager;

/**
 * 收藏列表空数据的视图
 */
public class ModuleCollectEmpty extends RecyclerView.ViewHolder {

    private Activity activity;
    private Context appContext;

    @Bind(R.id.btn_empty_to_shopping)
    TextView btn_empty_to_shopping;

    public ModuleCollectEmpty(View root, Activity activity) {
        super(root);
        ButterKnife.bind(this, root);
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();
    }

    /**
     * Calling this again replaces the earlier listener, since a view holds only one click
     * listener.
     */
    public void bindShoppingButton() {
        btn_empty_to_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStackManager.getInstance().clearStack();

                IntentDataBean data = new IntentDataBean();
                // The "HomePage" url with type -1 is the request IndexActivity receives under the
                // "intentBean" key.
                data.setUrl("HomePage");
                data.setType(-1);

                Intent intent = new Intent(activity, IndexActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("intentBean", data);
                intent.putExtras(bundle);
                intent.putExtra("INTENT_FROM_TYPE", "intent_tag_normal_start");
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing IndexActivity in
                // the task instead of stacking a second copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);

            }
        });
    }
}
