/*
 * Releases each sticker the processor's sticker manager currently holds; TiFilterProcessor queues
 * it on its draw queue to run at the next draw.
 */
package cn.lanratra.tracker;

import cn.lanratra.tracker.bean.Sticker;

class StickerReleaseTask implements Runnable {
    final TiFilterProcessor processor;

    StickerReleaseTask(TiFilterProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        for (Sticker sticker : processor.stickerMgr.getCurrentStickers()) {
            sticker.release();
        }
    }
}
