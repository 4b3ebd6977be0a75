/*
 * Aligns the prompt with the anchor's left edge, one anchor height above it. For example, an
 * anchor at (100, 500) with height 60 gives (100, 440).
 */
package com.tellevel.live.util.huanxin.popwindow;

import android.view.View;

/**
 * 靠上左对齐
 */

public class TopLeftLocation implements ICalculateLocation {

    @Override
    public int[] calculate(int[] anchorViewLocation, View promptView, View anchorView) {
        int location[] = new int[2];
        location[0] = anchorViewLocation[0];
        location[1] = anchorViewLocation[1] - anchorView.getHeight();
        return location;
    }

}
