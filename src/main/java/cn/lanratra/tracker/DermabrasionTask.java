package cn.lanratra.tracker;

import cn.lanratra.tracker.filter.Beauty2Filter;

class DermabrasionTask extends FilterTask<Beauty2Filter> {

    DermabrasionTask(TiFilterProcessor processor, float value) {
        super(processor, Beauty2Filter.class, value);
    }

    @Override
    void apply(Beauty2Filter filter, float value) {
        filter.setDermabrasion(value);
    }
}
