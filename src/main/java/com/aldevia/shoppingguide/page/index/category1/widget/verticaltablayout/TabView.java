/*
 * Base type for one tab in the vertical tab layout: a FrameLayout container whose subclasses must
 * supply the Checkable checked-state methods.
 */
package com.aldevia.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabView extends FrameLayout implements Checkable {
    public TabView(Context context) {
        super(context);
    }
}
