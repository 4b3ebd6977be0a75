/*
 * Deferred upload of one vec2 at location. run wraps values and GL reads its first two floats, so
 * the array needs at least two.
 */
package cn.lanratra.filter.filter.base.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class UniformVec2Setter implements Runnable {
    final GPUImageFilter filter;
    final int location;
    final float[] values;

    UniformVec2Setter(GPUImageFilter filter, int location, float[] values) {
        this.filter = filter;
        this.location = location;
        this.values = values;
    }

    public void run() {
        GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(values));
    }
}
