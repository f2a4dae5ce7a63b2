/*
 * An edit text that clears itself when a touch lifts over its right-hand drawable.
 */
package com.aldevia.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText whose right compound drawable, when touched, clears the text.
 */
public class CleanableEditText extends AppCompatEditText {
    public CleanableEditText(Context context) {
        super(context);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        // The hit zone is the drawable's width just inside the right padding. With width 600,
        // padding 20 and a drawable of 40, a lift clears the text when x exceeds 540; the event
        // still reaches the superclass.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
