package com.tellevel.live.util.huanxin.popwindow;

import android.view.View;

/**
 * 靠上右对齐
 */

public class TopRightLocation implements ICalculateLocation {

    @Override
    public int[] calculate(int[] anchorViewLocation, View promptView, View anchorView) {
        int location[] = new int[2];
        // Full width difference: anchor at x=100, width 200, prompt width 120 gives offset 80 and
        // x=180.
        int offset = anchorView.getWidth() - promptView.getWidth();
        location[0] = anchorViewLocation[0] + offset;
        location[1] = anchorViewLocation[1] - anchorView.getHeight();
        return location;
    }

}
