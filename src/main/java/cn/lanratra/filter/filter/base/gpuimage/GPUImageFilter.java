package cn.lanratra.filter.filter.base.gpuimage;

import android.opengl.GLES20;

import cn.lanratra.filter.utils.OpenGlUtils;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * The root of every filter: a pass-through program drawing the input texture into the bound frame
 * buffer. The constructor makes no GL call (filters are built on the UI thread); init, draw and
 * destroy run on the GL thread, and destroy and the size methods are safe before init.
 */
public class GPUImageFilter {

    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    protected int program;
    protected int attribPosition;
    protected int attribTextureCoordinate;
    protected int uniformTexture;
    protected int inputWidth;
    protected int inputHeight;
    protected int outputWidth;
    protected int outputHeight;
    private boolean initialized;

    public void init() {
        program = OpenGlUtils.loadProgram(OpenGlUtils.PASS_THROUGH_VERTEX, OpenGlUtils.PASS_THROUGH_FRAGMENT);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        initialized = true;
    }

    public void destroy() {
        if (initialized) GLES20.glDeleteProgram(program);
        initialized = false;
        synchronized (runOnDraw) {
            runOnDraw.clear();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getProgram() {
        return program;
    }

    public void onDisplaySizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    /**
     * Draws textureId into the bound frame buffer: ON_DRAWN, or NOT_INIT before init.
     */
    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!initialized) return OpenGlUtils.NOT_INIT;
        GLES20.glUseProgram(program);
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) runOnDraw.removeFirst().run();
        }
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(uniformTexture, 0);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return OpenGlUtils.ON_DRAWN;
    }

    /**
     * Queues work for the GL thread; it runs at the start of the next draw.
     */
    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
