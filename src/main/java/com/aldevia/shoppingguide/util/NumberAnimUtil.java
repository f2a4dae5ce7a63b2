package com.aldevia.shoppingguide.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.aldevia.shoppingguide.util.format.PriceFormatUtil;

public class NumberAnimUtil {

    /**
     * Counts the text up from 0 to number over duration ms, shown as a price.
     */
    public static void animateNumber(final TextView textView, float number, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(animation ->
                textView.setText(PriceFormatUtil.formatPrice((Float) animation.getAnimatedValue())));
        animator.start();
    }
}
