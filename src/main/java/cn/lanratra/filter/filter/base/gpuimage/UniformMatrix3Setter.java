/*
 * Deferred upload of one 3x3 matrix. run reads nine floats from index 0 of values without
 * transposing, so values must be column-major and hold at least nine.
 */
package cn.lanratra.filter.filter.base.gpuimage;

import android.opengl.GLES20;

class UniformMatrix3Setter implements Runnable {
    final GPUImageFilter filter;
    final int location;
    final float[] values;

    UniformMatrix3Setter(GPUImageFilter filter, int location, float[] values) {
        this.filter = filter;
        this.location = location;
        this.values = values;
    }

    public void run() {
        GLES20.glUniformMatrix3fv(location, 1, false, values, 0);
    }
}
