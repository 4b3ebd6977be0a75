/*
 * Deferred glUniform1i call that sets one int at location when run, acting on whichever program is
 * current on the calling GL thread.
 */
package cn.lanratra.filter.filter.base.gpuimage;

import android.opengl.GLES20;

class UniformIntSetter implements Runnable {
    final GPUImageFilter filter;
    final int location;
    final int value;

    UniformIntSetter(GPUImageFilter filter, int location, int value) {
        this.filter = filter;
        this.location = location;
        this.value = value;
    }

    public void run() {
        GLES20.glUniform1i(location, value);
    }
}
