package cn.lanratra.filter.filter.preset;

import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;

/** A colour preset; the renderer stand-in draws it as the pass-through. */
public class WaldenFilter extends GPUImageFilter {
}
