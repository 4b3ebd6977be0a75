package cn.lanratra.sticker;

import android.app.Activity;

import cn.lanratra.tracker.bean.Sticker;
import cn.lanratra.tracker.bean.conf.StickerConfig;
import cn.lanratra.tracker.face.IStickerMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the sticker in use and hands its sound to the sound player.
 */
public class StickerMgr implements IStickerMgr {

    private volatile List<Sticker> currentStickers = Collections.emptyList();
    private SoundPlayer soundPlayer;

    @Override
    public List<Sticker> getCurrentStickers() {
        return currentStickers;
    }

    /**
     * Replaces the list (the caller releases the old stickers later); NO_STICKER or null leaves
     * none and silences the sound.
     */
    @Override
    public void switchSticker(StickerConfig stickerConfig) {
        List<Sticker> stickers = new ArrayList<>();
        boolean none = stickerConfig == null || stickerConfig.equals(StickerConfig.NO_STICKER);
        if (!none) stickers.add(new Sticker(stickerConfig));
        currentStickers = stickers;
        if (soundPlayer != null) soundPlayer.setSound(none ? null : stickerConfig.getSoundFile());
    }

    @Override
    public void setSoundController(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestory(Activity activity) {
        for (Sticker sticker : currentStickers) sticker.release();
        currentStickers = Collections.emptyList();
    }

    @Override
    public void onResume(Activity activity) {
    }
}
