package cn.lanratra.tracker.fbo;

import android.content.Context;

import cn.lanratra.filter.utils.OpenGlUtils;

import java.nio.ByteBuffer;

/**
 * Reads an RGBA texture back and turns it into an NV21 frame (full-range BT.601, chroma from the
 * top-left pixel of each 2x2 block).
 */
public class RgbaToNv21FBO {

    private final int target;
    private final int width;
    private final int height;
    private final ByteBuffer rgba;
    private final byte[] nv21;
    private FrameBufferDrawer drawer;

    public RgbaToNv21FBO(int target, int width, int height) {
        this.target = target;
        this.width = width;
        this.height = height;
        rgba = ByteBuffer.allocateDirect(width * height * 4);
        nv21 = new byte[width * height * 3 / 2];
    }

    public void initialize(Context context) {
        drawer = new FrameBufferDrawer(target, OpenGlUtils.PASS_THROUGH_FRAGMENT);
    }

    public int drawFrame(int textureId, int width, int height) {
        return drawer.draw(this.width, this.height, new String[]{"inputImageTexture"}, new int[]{textureId}, rgba);
    }

    /** The NV21 bytes of the last drawn frame. */
    public byte[] getBytes() {
        int uv = width * height;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = (row * width + col) * 4;
                int r = rgba.get(p) & 0xff, g = rgba.get(p + 1) & 0xff, b = rgba.get(p + 2) & 0xff;
                nv21[row * width + col] = clamp(0.299f * r + 0.587f * g + 0.114f * b);
                if ((row & 1) == 0 && (col & 1) == 0 && uv + 1 < nv21.length) {
                    nv21[uv++] = clamp(0.5f * r - 0.4187f * g - 0.0813f * b + 128);
                    nv21[uv++] = clamp(-0.1687f * r - 0.3313f * g + 0.5f * b + 128);
                }
            }
        }
        return nv21;
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }

    public void release() {
        if (drawer != null) drawer.release();
        drawer = null;
    }
}
