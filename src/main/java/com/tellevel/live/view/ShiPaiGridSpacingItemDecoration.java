package com.tellevel.live.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The private-video grid's spacing: as GridSpacingItemDecoration, but the first row sits flush
 * under the tabs (no top gap).
 */
public class ShiPaiGridSpacingItemDecoration extends GridSpacingItemDecoration {
    private final int spanCount;

    public ShiPaiGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && position < spanCount) {
            outRect.top = 0;
        }
    }
}
