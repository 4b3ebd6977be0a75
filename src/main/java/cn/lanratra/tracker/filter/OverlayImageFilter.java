package cn.lanratra.tracker.filter;

import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;
import cn.lanratra.tracker.TiTrackerSettings;
import cn.lanratra.tracker.bean.OverlaySettings;

/** Lays the watermark or blend image over the frame; the renderer stand-in draws it as the pass-through. */
public class OverlayImageFilter extends GPUImageFilter {

    private final TiTrackerSettings trackerSettings;
    private final OverlaySettings overlaySettings;

    public OverlayImageFilter(TiTrackerSettings trackerSettings, OverlaySettings overlaySettings) {
        this.trackerSettings = trackerSettings;
        this.overlaySettings = overlaySettings;
    }
}
