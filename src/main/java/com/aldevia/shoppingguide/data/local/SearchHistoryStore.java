/*
 * Keeps searched keywords as one JSON array of Goods_Search_Hot_New in the private preferences
 * file "search_history" under "keywords". add puts the new keyword first and keeps each stored one
 * whose name differs, so a repeated search moves to the front instead of appearing twice. Every
 * field of the keyword is saved, and the newest copy wins.
 */
package com.aldevia.shoppingguide.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords searched in the app, newest first, each once, kept across restarts.
 */
public class SearchHistoryStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static List<Goods_Search_Hot_New> list(Context context) {
        List<Goods_Search_Hot_New> keywords = new Gson().fromJson(prefs(context).getString("keywords", "[]"),
                new TypeToken<List<Goods_Search_Hot_New>>() { }.getType());
        return keywords;
    }

    public static void add(Context context, Goods_Search_Hot_New keyword) {
        List<Goods_Search_Hot_New> list = new ArrayList<>();
        list.add(keyword);
        for (Goods_Search_Hot_New old : list(context)) {
            // Matching is by name only and is case sensitive: searching "Shoes" again replaces the
            // old "Shoes" entry, while "shoes" stays a separate entry.
            if (!old.getName().equals(keyword.getName())) {
                list.add(old);
            }
        }
        prefs(context).edit().putString("keywords", new Gson().toJson(list)).apply();
    }

    public static void clear(Context context) {
        // Clears every key of the file, not only "keywords".
        prefs(context).edit().clear().apply();
    }
}
