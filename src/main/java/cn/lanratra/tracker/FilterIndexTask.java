package cn.lanratra.tracker;

import android.util.Log;

/**
 * Asks for the colour filter at an index. The panel picks colour filters as TiFilter objects
 * (switchFilter), and no indexed filter list exists, so the request is only logged.
 */
class FilterIndexTask implements Runnable {
    final TiFilterProcessor processor;
    final int filterIndex;

    FilterIndexTask(TiFilterProcessor processor, int filterIndex) {
        this.processor = processor;
        this.filterIndex = filterIndex;
    }

    @Override
    public void run() {
        Log.w("Tracker", "no indexed filter list; filter index " + filterIndex + " ignored");
    }
}
