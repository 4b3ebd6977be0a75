package cn.lanratra.tracker.face;

/** Follows both the activity lifecycle and the GL surface. */
public interface ActivitySurfaceChangeCallback extends ActivityChangeCallback, SurfaceChangeCallback {
}
