package cn.lanratra.tracker;

import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;

/**
 * Installs a new filter (group) on the drawing thread: the old one is destroyed, the new one
 * initialised and given the current sizes.
 */
class StickerSwitchTask implements Runnable {
    final TiFilterProcessor processor;
    final GPUImageFilter filter;

    StickerSwitchTask(TiFilterProcessor processor, GPUImageFilter filter) {
        this.processor = processor;
        this.filter = filter;
    }

    @Override
    public void run() {
        processor.switchFilter(filter);
    }
}
