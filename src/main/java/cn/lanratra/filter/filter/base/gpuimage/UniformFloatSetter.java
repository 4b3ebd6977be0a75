/*
 * Deferred glUniform1f call that sets one float at location when run, acting on whichever program
 * is current on the calling GL thread.
 */
package cn.lanratra.filter.filter.base.gpuimage;

import android.opengl.GLES20;

class UniformFloatSetter implements Runnable {
    final GPUImageFilter filter;
    final int location;
    final float value;

    UniformFloatSetter(GPUImageFilter filter, int location, float value) {
        this.filter = filter;
        this.location = location;
        this.value = value;
    }

    public void run() {
        GLES20.glUniform1f(location, value);
    }
}
