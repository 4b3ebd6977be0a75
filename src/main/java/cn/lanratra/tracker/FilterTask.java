package cn.lanratra.tracker;

import cn.lanratra.filter.filter.base.TrackerFilterGroup;
import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;

/**
 * A parameter change run on the drawing thread: it reaches the first filter of its type in the
 * processor's current group, if the group has one (the settings keep the value for later groups).
 */
abstract class FilterTask<T extends GPUImageFilter> implements Runnable {
    final TiFilterProcessor processor;
    final Class<T> type;
    final float value;

    FilterTask(TiFilterProcessor processor, Class<T> type, float value) {
        this.processor = processor;
        this.type = type;
        this.value = value;
    }

    @Override
    public void run() {
        if (processor.filter instanceof TrackerFilterGroup) {
            GPUImageFilter filter = ((TrackerFilterGroup) processor.filter).findFilter(type);
            if (filter != null) apply(type.cast(filter), value);
        }
    }

    abstract void apply(T filter, float value);
}
