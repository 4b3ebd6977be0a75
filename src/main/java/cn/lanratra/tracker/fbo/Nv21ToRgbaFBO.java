package cn.lanratra.tracker.fbo;

import android.content.Context;
import android.opengl.GLES20;

import cn.lanratra.filter.utils.OpenGlUtils;

import java.nio.ByteBuffer;

/**
 * Turns an NV21 camera frame into an RGBA texture: the Y plane and the interleaved VU plane are
 * uploaded as two textures and converted (full-range BT.601) into a frame buffer.
 */
public class Nv21ToRgbaFBO {

    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D yTexture;\n"
            + "uniform sampler2D vuTexture;\n"
            + "void main() {\n"
            + "    float y = texture2D(yTexture, textureCoordinate).r;\n"
            + "    vec4 vu = texture2D(vuTexture, textureCoordinate);\n"
            + "    float v = vu.r - 0.5;\n"
            + "    float u = vu.a - 0.5;\n"
            + "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
            + "}";
    private final int target;
    private final int width;
    private final int height;
    private final ByteBuffer yPlane;
    private final ByteBuffer vuPlane;
    private FrameBufferDrawer drawer;
    private int[] textures;

    public Nv21ToRgbaFBO(int target, int width, int height) {
        this.target = target;
        this.width = width;
        this.height = height;
        yPlane = ByteBuffer.allocateDirect(width * height);
        vuPlane = ByteBuffer.allocateDirect(width * height / 2);
    }

    public void initialize(Context context) {
        drawer = new FrameBufferDrawer(target, FRAGMENT);
        textures = new int[]{OpenGlUtils.createTexture(target), OpenGlUtils.createTexture(target)};
    }

    public void copyCameraFrameBuffer(byte[] nv21) {
        yPlane.clear();
        yPlane.put(nv21, 0, width * height).position(0);
        vuPlane.clear();
        vuPlane.put(nv21, width * height, width * height / 2).position(0);
    }

    /** The RGBA texture of the last copied frame (the textureId argument is not used). */
    public int drawFrame(int textureId, int width, int height) {
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(target, 0, GLES20.GL_LUMINANCE, this.width, this.height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yPlane);
        GLES20.glBindTexture(target, textures[1]);
        GLES20.glTexImage2D(target, 0, GLES20.GL_LUMINANCE_ALPHA, this.width / 2, this.height / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, vuPlane);
        return drawer.draw(width, height, new String[]{"yTexture", "vuTexture"}, textures, null);
    }

    public void release() {
        if (drawer != null) drawer.release();
        if (textures != null) GLES20.glDeleteTextures(2, textures, 0);
        drawer = null;
        textures = null;
    }
}
