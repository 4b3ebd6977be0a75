package com.tellevel.live.util.huanxin.popwindow;

import android.view.View;

/**
 * 底部居中对齐
 */

public class BottomCenterLocation implements ICalculateLocation {

    @Override
    public int[] calculate(int[] anchorViewLocation, View promptView, View anchorView) {
        int location[] = new int[2];
        // Offset is half the width difference: anchor at x=100, width 200, prompt width 120 gives
        // offset 40 and x=140.
        int offset = (anchorView.getWidth() - promptView.getWidth()) / 2;
        location[0] = anchorViewLocation[0] + offset;
        // y is the anchor's bottom edge, its top plus its height.
        location[1] = anchorViewLocation[1] + anchorView.getHeight();
        return location;
    }

}
