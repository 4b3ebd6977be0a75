package com.tellevel.live.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellevel.live.util.Mlog;

/**
 * The live camera picture behind the start screen: the front camera (else the first one) fills
 * the container while the screen is resumed. With no camera, or no camera permission, the
 * container stays empty.
 */
public class CameraPreviewHelper implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreviewHelper";
    private SurfaceView surfaceView;
    private boolean surfaceReady;
    private boolean resumed = true;
    private Camera camera;

    public CameraPreviewHelper(Activity activity, FrameLayout container) {
        if (Camera.getNumberOfCameras() == 0 || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Mlog.i(TAG, "no camera preview: no camera or no permission");
            return;
        }
        surfaceView = new SurfaceView(activity);
        surfaceView.getHolder().addCallback(this);
        container.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onResume() {
        resumed = true;
        open();
    }

    public void onPause() {
        resumed = false;
        release();
    }

    private void open() {
        if (surfaceView == null || !surfaceReady || !resumed || camera != null) {
            return;
        }
        try {
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            camera = Camera.open(id);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            Mlog.e(TAG, "camera preview failed: " + e);
            release();
        }
    }

    private void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        open();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        release();
    }
}
