/*
 * Draws one vertical tab as a full-size centered TextView whose colors follow a checked flag;
 * VerticalTabLayout creates these and flips the flag on selection.
 */
package com.aldevia.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab showing its title; a checked tab has a white background and red text.
 */
public class QTabView extends TabView {
    private final TextView titleView;
    private boolean checked;

    public QTabView(Context context, String title) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Calls the setter instead of relying on the field default, so a new tab starts with the
        // unchecked colors applied.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        titleView.setTextColor(checked ? 0xFFFF4A4A : 0xFF333333);
        setBackgroundColor(checked ? 0xFFFFFFFF : 0xFFF5F5F5);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the colors change together with the flag.
        setChecked(!checked);
    }
}
