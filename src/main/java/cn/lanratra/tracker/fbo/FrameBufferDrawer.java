package cn.lanratra.tracker.fbo;

import android.opengl.GLES20;

import cn.lanratra.filter.utils.OpenGlUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Draws input textures through one fragment shader into an RGBA frame buffer of the frame's size
 * (made again when the size changes), optionally reading the pixels back. GL thread only.
 */
class FrameBufferDrawer {

    private final int inputTarget;
    private final String fragment;
    private final FloatBuffer cube = OpenGlUtils.floatBuffer(OpenGlUtils.CUBE);
    private final FloatBuffer texture = OpenGlUtils.floatBuffer(OpenGlUtils.TEXTURE_NO_ROTATION);
    private int program;
    private int[] frameBuffer;
    private int width;
    private int height;

    FrameBufferDrawer(int inputTarget, String fragment) {
        this.inputTarget = inputTarget;
        this.fragment = fragment;
    }

    /**
     * Binds textures[i] to unit i under samplers[i], draws and answers the frame buffer's texture;
     * with readBack the RGBA pixels (bottom row first) are read into it.
     */
    int draw(int width, int height, String[] samplers, int[] textures, ByteBuffer readBack) {
        if (program == 0) program = OpenGlUtils.loadProgram(OpenGlUtils.PASS_THROUGH_VERTEX, fragment);
        if (frameBuffer == null || this.width != width || this.height != height) {
            OpenGlUtils.deleteFrameBuffer(frameBuffer);
            frameBuffer = OpenGlUtils.createFrameBuffer(width, height);
            this.width = width;
            this.height = height;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, texture);
        GLES20.glEnableVertexAttribArray(coordinate);
        for (int i = 0; i < textures.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(inputTarget, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        if (readBack != null) {
            readBack.clear();
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, readBack);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frameBuffer[1];
    }

    void release() {
        OpenGlUtils.deleteFrameBuffer(frameBuffer);
        frameBuffer = null;
        if (program != 0) GLES20.glDeleteProgram(program);
        program = 0;
    }
}
