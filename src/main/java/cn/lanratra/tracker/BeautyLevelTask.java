package cn.lanratra.tracker;

import cn.lanratra.tracker.filter.BeautyFilter;

class BeautyLevelTask extends FilterTask<BeautyFilter> {

    BeautyLevelTask(TiFilterProcessor processor, float value) {
        super(processor, BeautyFilter.class, value);
    }

    @Override
    void apply(BeautyFilter filter, float value) {
        filter.setBeautyLevel(value);
    }
}
