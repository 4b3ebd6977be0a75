package cn.lanratra.tracker;

import cn.lanratra.tracker.filter.ThinFaceFilter;

class ThinFaceScaleTask extends FilterTask<ThinFaceFilter> {

    ThinFaceScaleTask(TiFilterProcessor processor, float value) {
        super(processor, ThinFaceFilter.class, value);
    }

    @Override
    void apply(ThinFaceFilter filter, float value) {
        filter.setThinFaceScale(value);
    }
}
