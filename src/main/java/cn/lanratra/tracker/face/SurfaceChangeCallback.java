package cn.lanratra.tracker.face;

import android.content.Context;

/** The GL surface events, on the GL thread. */
public interface SurfaceChangeCallback {

    void onSurfaceCreated(Context context);

    void onSurfaceChanged(int surfaceWidth, int surfaceHeight, int previewWidth, int previewHeight);

    void onSurfaceDestroyed();
}
