package cn.lanratra.tracker.face;

import cn.lanratra.sticker.SoundPlayer;
import cn.lanratra.tracker.bean.Sticker;
import cn.lanratra.tracker.bean.conf.StickerConfig;

import java.util.List;

/** Keeps the stickers in use and switches them. */
public interface IStickerMgr extends ActivityChangeCallback {

    /** The stickers in use; a switch replaces the list, so a list got earlier stays as it was. */
    List<Sticker> getCurrentStickers();

    void switchSticker(StickerConfig stickerConfig);

    void setSoundController(SoundPlayer soundPlayer);
}
