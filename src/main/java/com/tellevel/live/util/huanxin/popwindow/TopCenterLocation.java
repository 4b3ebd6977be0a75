/*
 * Places the prompt centred horizontally on its anchor and one anchor height above the anchor's
 * top. For example, an anchor at y=500 with height 60 gives y=440.
 */
package com.tellevel.live.util.huanxin.popwindow;

import android.view.View;

/**
 * 靠上居中
 */

public class TopCenterLocation implements ICalculateLocation {

    @Override
    public int[] calculate(int[] anchorViewLocation, View promptView, View anchorView) {
        int location[] = new int[2];
        // Anchor at x=100, width 200, prompt width 120 gives offset 40 and x=140.
        int offset = (anchorView.getWidth() - promptView.getWidth()) / 2;
        location[0] = anchorViewLocation[0] + offset;
        location[1] = anchorViewLocation[1] - anchorView.getHeight();
        return location;
    }

}
