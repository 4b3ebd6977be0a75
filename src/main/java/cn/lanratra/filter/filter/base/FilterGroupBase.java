package cn.lanratra.filter.filter.base;

import android.opengl.GLES20;

import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;
import cn.lanratra.filter.utils.OpenGlUtils;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * A chain of filters, each drawn into its own frame buffer at the input size, the next one reading
 * the previous one's texture. onDrawFrame answers ON_DRAWN with typeId set to the chain's output
 * texture (the input texture when no filter is accepted or the group is disabled).
 */
public abstract class FilterGroupBase extends GPUImageFilter {

    protected final List<GPUImageFilter> filters;
    protected int typeId = OpenGlUtils.NO_TEXTURE;
    private final FloatBuffer cube = OpenGlUtils.floatBuffer(OpenGlUtils.CUBE);
    private final FloatBuffer texture = OpenGlUtils.floatBuffer(OpenGlUtils.TEXTURE_NO_ROTATION);
    private int[][] frameBuffers;
    private int frameWidth;
    private int frameHeight;

    public FilterGroupBase(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    protected abstract boolean acceptFilter(GPUImageFilter filter);

    /** The frame buffer slot that the filter at this list index draws into. */
    protected abstract int mapIndex(int index);

    protected abstract boolean isEnabled();

    @Override
    public void init() {
        super.init();
        for (GPUImageFilter filter : filters) filter.init();
    }

    @Override
    public void destroy() {
        for (GPUImageFilter filter : filters) filter.destroy();
        deleteFrameBuffers();
        super.destroy();
    }

    @Override
    public void onDisplaySizeChanged(int width, int height) {
        super.onDisplaySizeChanged(width, height);
        for (GPUImageFilter filter : filters) filter.onDisplaySizeChanged(width, height);
    }

    @Override
    public void onInputSizeChanged(int width, int height) {
        super.onInputSizeChanged(width, height);
        for (GPUImageFilter filter : filters) filter.onInputSizeChanged(width, height);
    }

    @Override
    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!isInitialized()) return OpenGlUtils.NOT_INIT;
        typeId = textureId;
        if (!isEnabled() || filters.isEmpty()) return OpenGlUtils.ON_DRAWN;
        if (frameBuffers == null || frameWidth != inputWidth || frameHeight != inputHeight) createFrameBuffers();
        // The first pass takes the caller's geometry; later passes copy frame to frame.
        boolean first = true;
        for (int i = 0; i < filters.size(); i++) {
            GPUImageFilter filter = filters.get(i);
            if (!acceptFilter(filter)) continue;
            int[] frameBuffer = frameBuffers[mapIndex(i) % frameBuffers.length];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            GLES20.glViewport(0, 0, frameWidth, frameHeight);
            filter.onDrawFrame(typeId, first ? cubeBuffer : cube, first ? textureBuffer : texture);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            typeId = frameBuffer[1];
            first = false;
        }
        return OpenGlUtils.ON_DRAWN;
    }

    private void createFrameBuffers() {
        deleteFrameBuffers();
        frameWidth = inputWidth;
        frameHeight = inputHeight;
        frameBuffers = new int[filters.size()][];
        for (int i = 0; i < frameBuffers.length; i++) frameBuffers[i] = OpenGlUtils.createFrameBuffer(frameWidth, frameHeight);
    }

    private void deleteFrameBuffers() {
        if (frameBuffers == null) return;
        for (int[] frameBuffer : frameBuffers) OpenGlUtils.deleteFrameBuffer(frameBuffer);
        frameBuffers = null;
    }
}
