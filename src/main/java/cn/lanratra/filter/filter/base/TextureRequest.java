package cn.lanratra.filter.filter.base;

import android.opengl.GLES20;

import cn.lanratra.filter.filter.base.gpuimage.GPUImageFilter;
import cn.lanratra.filter.utils.OpenGlUtils;

/**
 * A lookup-table filter read from an asset image: the image is loaded into a texture on the GL
 * thread after init; drawing stays the pass-through of the renderer stand-in.
 */
public class TextureRequest extends GPUImageFilter {

    final String resourceId;
    int texture = OpenGlUtils.NO_TEXTURE;

    public TextureRequest(String assetPath) {
        this.resourceId = assetPath;
    }

    @Override
    public void init() {
        super.init();
        runOnDraw(new TextureLoadTask(this));
    }

    @Override
    public void destroy() {
        if (texture != OpenGlUtils.NO_TEXTURE) GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        texture = OpenGlUtils.NO_TEXTURE;
        super.destroy();
    }
}
