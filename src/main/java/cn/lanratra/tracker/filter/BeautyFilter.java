package cn.lanratra.tracker.filter;

import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;

/** Beauty (smoothing) at a level; the renderer stand-in draws it as the pass-through. */
public class BeautyFilter extends GPUImageFilter {

    private float beautyLevel;

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }
}
