// Stand-in for the com.xckj.stat analytics library (not served by any registry): only the members this app calls; it only logs.
package com.xckj.stat.sdk.helper;

import android.content.Context;
import android.util.Log;

public class AnalyticsHelper {
    private static final String TAG = "AnalyticsHelper";

    public static void onPageStart(String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd() {
        Log.d(TAG, "onPageEnd");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }
}
