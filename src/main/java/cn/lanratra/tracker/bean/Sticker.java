package cn.lanratra.tracker.bean;

import android.util.Log;

import cn.lanratra.tracker.bean.conf.StickerConfig;

/**
 * A sticker in use. The renderer stand-in draws no sticker images, so it holds no GL resources;
 * release (run on the GL thread once the sticker is switched away) drops its config.
 */
public class Sticker {

    private StickerConfig config;

    public Sticker(StickerConfig config) {
        this.config = config;
    }

    public void release() {
        Log.i("Tracker", "release sticker:" + config);
        config = null;
    }
}
