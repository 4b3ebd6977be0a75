package cn.lanratra.tracker.bean;

import java.util.Arrays;

/**
 * One frame's tracking result: the tracker's return code and the faces found.
 */
public class TiTrackResult {

    /** No tracking was done for the frame (code -8, no face detected). */
    public static final TiTrackResult NO_TRACK_RESULT = new TiTrackResult(-8);

    private final int retCode;
    private final int faceCount;
    private final result_68_t[] faces;
    private int imageOrientation;
    private boolean frontCamera;

    public TiTrackResult(int code) {
        this(code, 0, new result_68_t[0]);
    }

    public TiTrackResult(int code, int faceCount, result_68_t[] faces) {
        this.retCode = code;
        this.faceCount = faceCount;
        this.faces = faces;
    }

    public int getRetCode() {
        return retCode;
    }

    public boolean isTrackedFace() {
        return retCode >= 0 && faceCount > 0;
    }

    public void setImageOrientation(int imageOrientation) {
        this.imageOrientation = imageOrientation;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    @Override
    public String toString() {
        return "TiTrackResult{retCode=" + retCode + ",faceCount=" + faceCount + ",orientation=" + imageOrientation
                + ",front=" + frontCamera + ",faces=" + Arrays.toString(faces) + "}";
    }
}
