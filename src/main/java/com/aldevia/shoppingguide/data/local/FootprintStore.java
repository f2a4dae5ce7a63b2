/*
 * Keeps the opened goods as one JSON array in the private preferences file "footprint" under the
 * key "goods". list parses the whole array back with Gson. add rebuilds the array with the new
 * goods first, followed by every stored goods that has another id, and writes it back, so each id
 * is stored once.
 */
package com.aldevia.shoppingguide.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods the user opened in the goods detail page, newest first, kept across restarts.
 */
public class FootprintStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("footprint", Context.MODE_PRIVATE);
    }

    public static List<NormGoodsBean> list(Context context) {
        // With nothing stored yet, the default "[]" parses to an empty list.
        List<NormGoodsBean> goods = new Gson().fromJson(prefs(context).getString("goods", "[]"),
                new TypeToken<List<NormGoodsBean>>() { }.getType());
        return goods;
    }

    public static void add(Context context, NormGoodsBean goods) {
        List<NormGoodsBean> list = new ArrayList<>();
        // Example: stored [A, B, C], adding B gives [B, A, C]; apply writes the file in the
        // background.
        list.add(goods);
        for (NormGoodsBean old : list(context)) {
            if (!old.getId().equals(goods.getId())) {
                list.add(old);
            }
        }
        prefs(context).edit().putString("goods", new Gson().toJson(list)).apply();
    }
}
