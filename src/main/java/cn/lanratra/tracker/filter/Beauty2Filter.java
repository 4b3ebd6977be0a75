package cn.lanratra.tracker.filter;

import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;

/** Beauty 2.0 (white, smoothing, saturation, pink); the renderer stand-in draws it as the pass-through. */
public class Beauty2Filter extends GPUImageFilter {

    private float white;
    private float dermabrasion;
    private float saturated;
    private float pink;

    public void setWhite(float white) {
        this.white = white;
    }

    public void setDermabrasion(float dermabrasion) {
        this.dermabrasion = dermabrasion;
    }

    public void setSaturated(float saturated) {
        this.saturated = saturated;
    }

    public void setPink(float pink) {
        this.pink = pink;
    }
}
