package com.aldevia.shoppingguide.util;

import android.content.Context;
import android.widget.LinearLayout;

public class ScrollTitleHelper {

    /**
     * The title bar background goes from clear at the top to opaque once scrolled 200 dp. The
     * title bar must have a background.
     */
    public static void handleTitleScroll(Context context, int t, int oldt, LinearLayout titleLayout) {
        float range = 200 * context.getResources().getDisplayMetrics().density;
        int alpha = (int) (Math.min(t, range) / range * 255);
        titleLayout.getBackground().mutate().setAlpha(alpha);
    }
}
