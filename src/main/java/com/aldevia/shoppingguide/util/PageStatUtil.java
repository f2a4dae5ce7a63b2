package com.aldevia.shoppingguide.util;

import android.content.Context;

import com.aldevia.shoppingguide.util.log.LogUtil;

/**
 * The app's own page counter: logs each page shown.
 */
public class PageStatUtil {

    public static void trackPage(Context context, String pageName) {
        LogUtil.debug("PageStat--->" + pageName);
    }
}
