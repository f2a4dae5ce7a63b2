package com.aldevia.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldevia.shoppingguide.util.common.DensityUtil;

/**
 * Half the space on each side of every item, so items stand space dp apart in any layout.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int listType;
    private int half;

    public SpaceItemDecoration(Context context, int listType, int space) {
        this.listType = listType;
        this.half = DensityUtil.dp2px(space) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
