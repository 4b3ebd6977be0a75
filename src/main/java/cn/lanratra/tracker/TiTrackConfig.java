/*
 * Holds a single constant, a maximum face count of five.
 */
package cn.lanratra.tracker;

public class TiTrackConfig {

    public static final int MAX_FACE_NUMBER = 5;
}
