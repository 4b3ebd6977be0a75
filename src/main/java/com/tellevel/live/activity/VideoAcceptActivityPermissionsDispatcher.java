/*
 * Runs VideoAcceptActivity.showCamera only once both camera and audio-recording permissions are
 * granted, asking the system for them when they are missing. showCameraWithCheck starts the flow;
 * the activity must forward the system result to onRequestPermissionsResult, which matches request
 * code 5 and calls showCamera, onCameraDenied or onCameraNeverAskAgain.
 */
package com.tellevel.live.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoAcceptActivityPermissionsDispatcher {
  private static final int REQUEST_SHOWCAMERA = 5;

  /**
   * Both permissions are checked together, so a single missing one counts as not granted.
   */
  private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private VideoAcceptActivityPermissionsDispatcher() {
  }

  static void showCameraWithCheck(VideoAcceptActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
        target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(VideoAcceptActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showCamera();
      } else {
        // After a denial, having no rationale to show means the user chose not to be asked again,
        // so the never-ask path runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * The activity is held weakly so a pending rationale prompt does not keep it alive; once it is
   * collected, proceed and cancel do nothing.
   */
  private static final class ShowCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<VideoAcceptActivity> weakTarget;

    private ShowCameraPermissionRequest(VideoAcceptActivity target) {
      this.weakTarget = new WeakReference<VideoAcceptActivity>(target);
    }

    @Override
    public void proceed() {
      VideoAcceptActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
      VideoAcceptActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
