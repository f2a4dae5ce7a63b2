/*
 * Opens the goods detail page with the bean under the extra "intent_goods_detail", the key the
 * detail page must read it back by.
 */
package com.aldevia.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.aldevia.shoppingguide.model.IntentGoodsDetailBean;
import com.aldevia.shoppingguide.page.detail.GoodsDetailActivity;

public class GoodsDetailNavigator {

    public static void toGoodsDetail(Activity activity, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("intent_goods_detail", bean);
        activity.startActivity(intent);
    }
}
