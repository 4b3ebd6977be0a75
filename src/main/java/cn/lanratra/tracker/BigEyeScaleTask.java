package cn.lanratra.tracker;

import cn.lanratra.tracker.filter.BigEyeFilter;

class BigEyeScaleTask extends FilterTask<BigEyeFilter> {

    BigEyeScaleTask(TiFilterProcessor processor, float value) {
        super(processor, BigEyeFilter.class, value);
    }

    @Override
    void apply(BigEyeFilter filter, float value) {
        filter.setBigEyeScale(value);
    }
}
