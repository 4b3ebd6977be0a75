/*
 * Deferred vec2 upload from a PointF. x and y are read when run executes, not at construction, so
 * any change to the point before then is what gets sent.
 */
package cn.lanratra.filter.filter.base.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

class UniformPointSetter implements Runnable {
    final GPUImageFilter filter;
    final PointF point;
    final int location;

    UniformPointSetter(GPUImageFilter filter, PointF point, int location) {
        this.filter = filter;
        this.point = point;
        this.location = location;
    }

    public void run() {
        float[] coords = {this.point.x, this.point.y};
        GLES20.glUniform2fv(this.location, 1, coords, 0);
    }
}
