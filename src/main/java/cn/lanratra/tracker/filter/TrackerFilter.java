package cn.lanratra.tracker.filter;

import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;
import cn.lanratra.tracker.bean.TiTrackResult;

/**
 * A filter driven by face landmarks: the group hands it each frame's tracking result, and skips it
 * (paused) while no face is tracked.
 */
public abstract class TrackerFilter extends GPUImageFilter {

    protected TiTrackResult trackResult = TiTrackResult.NO_TRACK_RESULT;

    public void update(TiTrackResult trackResult) {
        this.trackResult = trackResult;
    }

    public boolean isPaused() {
        return !trackResult.isTrackedFace();
    }
}
