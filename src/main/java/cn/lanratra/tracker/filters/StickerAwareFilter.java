package cn.lanratra.tracker.filters;

import cn.lanratra.tracker.face.IStickerMgr;
import cn.lanratra.tracker.filter.TrackerFilter;

/**
 * Draws the sticker manager's current stickers on the tracked face; the renderer stand-in draws it
 * as the pass-through. The processor hands it the sticker manager.
 */
public class StickerAwareFilter extends TrackerFilter {

    private IStickerMgr stickerMgr;

    public void setStickerMgr(IStickerMgr stickerMgr) {
        this.stickerMgr = stickerMgr;
    }
}
