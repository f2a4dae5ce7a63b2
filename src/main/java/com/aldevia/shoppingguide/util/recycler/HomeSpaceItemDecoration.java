/*
 * Spacing decoration that passes list type 0 and the given space to SpaceItemDecoration.
 */
package com.aldevia.shoppingguide.util.recycler;

import android.content.Context;

public class HomeSpaceItemDecoration extends SpaceItemDecoration {

    public HomeSpaceItemDecoration(Context context, int space) {
        super(context, 0, space);
    }
}
