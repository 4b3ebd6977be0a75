package cn.lanratra.filter.filter.base.gpuimage;

/** An image adjustment; the renderer stand-in draws it as the pass-through. */
public class SaturationFilter extends GPUImageFilter {
}
