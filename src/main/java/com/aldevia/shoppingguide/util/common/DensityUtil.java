package com.aldevia.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * dp to px by the screen's density. An int argument takes dp2px(double).
 */
public class DensityUtil {

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
