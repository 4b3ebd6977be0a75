// Stand-in for the superrtc video view used by the Hyphenate SDK (com.superrtc.sdk): video is a device, so it renders nothing.
package com.superrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {
    public enum EMCallViewScaleMode { EMCallViewScaleModeAspectFill }

    /** The renderer behind the view; nothing is drawn, so disposing it frees nothing. */
    public static class Renderer {
        public void dispose() {
        }
    }

    private final Renderer renderer = new Renderer();

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleMode(EMCallViewScaleMode mode) {
    }

    public Renderer getRenderer() {
        return renderer;
    }
}
