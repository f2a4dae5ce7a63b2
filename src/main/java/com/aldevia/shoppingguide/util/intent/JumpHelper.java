/*
 * Turns a jump type and value into an Intent and starts it from the calling activity; each case
 * builds its own Intent, and the single startActivity at the end sends it.
 */
package com.aldevia.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.page.mrbj.HalfFareNewActivity;
import com.aldevia.shoppingguide.page.rank.SnapUpNewActivity;
import com.aldevia.shoppingguide.page.search.GoodsSearchProActivity;

/**
 * Follows a jump of the server's data: 1 searches the value as a keyword, 2 opens the half-price
 * page and 3 the ranking page, titled with the value.
 */
public class JumpHelper {

    public static void jump(Activity activity, int jumpType, String jumpValue) {
        Intent intent;
        switch (jumpType) {
            case 1:
                // The value fills both the name and the description of the keyword record handed
                // to the search page.
                Goods_Search_Hot_New keyword = new Goods_Search_Hot_New();
                keyword.setName(jumpValue);
                keyword.setDescribe(jumpValue);
                intent = new Intent(activity, GoodsSearchProActivity.class);
                intent.putExtra("intent_search_data_from", keyword);
                break;
            case 2:
                intent = new Intent(activity, HalfFareNewActivity.class);
                intent.putExtra("intent_title", jumpValue);
                break;
            case 3:
                intent = new Intent(activity, SnapUpNewActivity.class);
                intent.putExtra("intent_title", jumpValue);
                break;
            // Any other type, say 0 or 4, returns before startActivity, so an unknown jump does
            // nothing.
            default:
                return;
        }
        activity.startActivity(intent);
    }
}
