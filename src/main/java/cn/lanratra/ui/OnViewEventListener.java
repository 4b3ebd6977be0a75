package cn.lanratra.ui;

import cn.lanratra.tracker.TiFilterType;
import cn.lanratra.tracker.bean.TiFilter;
import cn.lanratra.tracker.bean.conf.StickerConfig;

/** What the user does on the beauty panel (TiControlView). */
public interface OnViewEventListener {

    /** Beauty (美颜 2.0) on or off. */
    void onSwitchBeauty2(boolean isEnable);

    void onTakeShutter();

    void onSwitchCamera();

    /** A colour filter picked; null for none. */
    void onSwitchFilter(TiFilter filter);

    void onStickerChanged(StickerConfig stickerConfig);

    /** Smoothing (磨皮) on or off; its level comes through onFaceBeautyLevel. */
    void onSwitchBeauty(boolean isEnable);

    /** Face shaping (美型: big eyes, thin face) on or off. */
    void onSwitchBeautyFace(boolean isEnable);

    void onDistortionChanged(TiFilterType filterType);

    /** position 0 big eyes, 1 thin face, 2 white, 3 smoothing, 4 saturation, 5 pink; progress 0..100. */
    void onAdjustFaceBeauty(int position, float progress);

    /** Smoothing level 0..1. */
    void onFaceBeautyLevel(float level);
}
