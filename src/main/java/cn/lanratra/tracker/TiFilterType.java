package cn.lanratra.tracker;

/**
 * NONE and DISTORTION_NO both make TiFilterFactory return no distortion filter.
 */
public enum TiFilterType {
    NONE, // 恢复正常
    DISTORTION_NO, // 无
    DISTORTION_ET, // 大头娃娃
    DISTORTION_EYE, // 大眼
    DISTORTION_HALF_PINCH, // 半身捏脸
    DISTORTION_PEAR_FACE, // 梨型脸
    DISTORTION_ET_NEW, // 新大头
    DISTORTION_SLIM_FACE, // 瘦脸
    DISTORTION_FAT_FACE, // 胖脸
    DISTORTION_STRETCH // 拉伸
}
