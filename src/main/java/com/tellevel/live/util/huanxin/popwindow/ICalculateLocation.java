package com.tellevel.live.util.huanxin.popwindow;

import android.view.View;

/**
 * Where a prompt goes, from the anchor's screen position and the two views' sizes.
 */
public interface ICalculateLocation {
    /**
     * @return the prompt's screen position {x, y}
     */
    int[] calculate(int[] anchorViewLocation, View promptView, View anchorView);
}
