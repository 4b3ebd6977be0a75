package cn.lanratra.tracker.utils;

import cn.lanratra.filter.utils.OpenGlUtils;
import cn.lanratra.filter.utils.Rotation;

import java.nio.FloatBuffer;

/**
 * The vertex (cube) and texture coordinates the filter chain draws with. The chain draws at the
 * preview size, so the whole frame is kept; only the rotation turns the texture coordinates.
 */
public class TextureCubeUtils {

    private final FloatBuffer mGLCubeBuffer = OpenGlUtils.floatBuffer(OpenGlUtils.CUBE);
    private final FloatBuffer mGLTextureBuffer = OpenGlUtils.floatBuffer(OpenGlUtils.TEXTURE_NO_ROTATION);

    public void setRotation(Rotation rotation, int previewWidth, int previewHeight, int surfaceWidth, int surfaceHeight) {
        // Corners in strip order: bottom-left, bottom-right, top-left, top-right; a clockwise quarter
        // turn takes each corner's coordinate from the next corner round.
        int[] round = {0, 1, 3, 2};
        float[] texture = new float[8];
        for (int i = 0; i < 4; i++) {
            int from = round[(indexOf(round, i) + rotation.ordinal()) % 4];
            texture[2 * i] = OpenGlUtils.TEXTURE_NO_ROTATION[2 * from];
            texture[2 * i + 1] = OpenGlUtils.TEXTURE_NO_ROTATION[2 * from + 1];
        }
        mGLTextureBuffer.clear();
        mGLTextureBuffer.put(texture).position(0);
    }

    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) if (values[i] == value) return i;
        return -1;
    }

    public FloatBuffer getmGLCubeBuffer() {
        return mGLCubeBuffer;
    }

    public FloatBuffer getmGLTextureBuffer() {
        return mGLTextureBuffer;
    }
}
