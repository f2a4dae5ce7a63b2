/*
 * An image view that tracks touches itself: a move beyond the touch slop drags it by translation,
 * and a lift without dragging is a click.
 */
package com.aldevia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An image that follows the finger when dragged; a touch that does not move is a click.
 */
public class DragFloatView extends ImageView {
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts once the summed x and y distance from the down point exceeds the
                // slop; with slop 8, moves of 5 and 4 give 9. After that, each move shifts the
                // view by the step since the last event.
                if (dragged || Math.abs(x - downX) + Math.abs(y - downY) > touchSlop) {
                    dragged = true;
                    setTranslationX(getTranslationX() + x - lastX);
                    setTranslationY(getTranslationY() + y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
        }
        lastX = x;
        lastY = y;
        // Consuming every event keeps the later moves and the lift coming to this view.
        return true;
    }
}
