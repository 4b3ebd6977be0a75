/*
 * Filter group that pushes tracking results to its TrackerFilter members and excludes paused
 * tracker filters through acceptFilter, while other filters pass unchanged.
 */
package cn.lanratra.filter.filter.base;

import android.util.Log;

import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;
import cn.lanratra.tracker.filter.TrackerFilter;
import cn.lanratra.tracker.bean.TiTrackResult;

import java.util.List;

public class TrackerFilterGroup extends FilterGroupBase {

    public TrackerFilterGroup(List<GPUImageFilter> filterList) {
        super(filterList);
        Log.i("Tracker", "filter group size:" + filterList.size());
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Calls update with the same result on every TrackerFilter, in list order; other filter types
     * are skipped.
     */
    public void dispatchTrackResult(TiTrackResult pack) {
        for (GPUImageFilter filter : filters) {
            if (filter instanceof TrackerFilter) {
                ((TrackerFilter) filter).update(pack);
            }
        }
    }

    @Override
    protected boolean acceptFilter(GPUImageFilter filter) {
        // A TrackerFilter is accepted only while it is not paused; any other filter is always
        // accepted.
        if (filter instanceof TrackerFilter) {
            return !((TrackerFilter) filter).isPaused();
        }
        return true;
    }

    /**
     * Returns the first filter in list order that is an instance of clazz, subclasses included, or
     * null if none matches.
     */
    public GPUImageFilter findFilter(Class<? extends GPUImageFilter> clazz) {
        for (GPUImageFilter filter : filters) {
            if (clazz.isInstance(filter)) {
                return filter;
            }
        }
        return null;
    }

    @Override
    protected int mapIndex(int index) {
        return index;
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }
}
