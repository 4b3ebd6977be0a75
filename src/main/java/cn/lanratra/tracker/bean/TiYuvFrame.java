package cn.lanratra.tracker.bean;

import java.nio.ByteBuffer;

/**
 * A camera frame in NV21 (array-backed buffer), its size, its rotation in degrees and how many
 * faces to track in it.
 */
public class TiYuvFrame {

    private final ByteBuffer mByteBuffer;
    private final int width;
    private final int height;
    private final int rotation;
    private final int maxFaceCount;

    public TiYuvFrame(ByteBuffer byteBuffer, int width, int height, int rotation, int maxFaceCount) {
        this.mByteBuffer = byteBuffer;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.maxFaceCount = maxFaceCount;
    }

    public ByteBuffer getmByteBuffer() {
        return mByteBuffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getMaxFaceCount() {
        return maxFaceCount;
    }
}
