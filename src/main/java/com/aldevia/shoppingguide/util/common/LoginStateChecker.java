/*
 * Keeps the signed-in user's name and token in the private preferences file "user", opened afresh
 * by each call. Being signed in means only that a non-empty token is stored; saveLogin writes both
 * keys in one apply and logout clears the whole file.
 */
package com.aldevia.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in user, kept in the SharedPreferences "user".
 */
public class LoginStateChecker {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static String getName(Context context) {
        return prefs(context).getString("name", "");
    }

    public static void saveLogin(Context context, String name, String token) {
        prefs(context).edit().putString("name", name).putString("token", token).apply();
    }

    public static void logout(Context context) {
        prefs(context).edit().clear().apply();
    }
}
