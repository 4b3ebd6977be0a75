package cn.lanratra.tracker;

import cn.lanratra.tracker.filter.Beauty2Filter;

class PinkTask extends FilterTask<Beauty2Filter> {

    PinkTask(TiFilterProcessor processor, float value) {
        super(processor, Beauty2Filter.class, value);
    }

    @Override
    void apply(Beauty2Filter filter, float value) {
        filter.setPink(value);
    }
}
