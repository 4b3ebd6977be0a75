/*
 * Deferred upload of a float-array uniform. run passes values.length as the element count, so a
 * 5-float array sets five elements at location. The target program must be current on the calling
 * GL thread.
 */
package cn.lanratra.filter.filter.base.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class UniformFloatArraySetter implements Runnable {
    final GPUImageFilter filter;
    final int location;
    final float[] values;

    UniformFloatArraySetter(GPUImageFilter filter, int location, float[] values) {
        this.filter = filter;
        this.location = location;
        this.values = values;
    }

    public void run() {
        GLES20.glUniform1fv(location, values.length, FloatBuffer.wrap(values));
    }
}
