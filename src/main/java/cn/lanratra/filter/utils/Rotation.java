package cn.lanratra.filter.utils;

/**
 * Clockwise rotation of the input image, in quarter turns (its ordinal).
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
