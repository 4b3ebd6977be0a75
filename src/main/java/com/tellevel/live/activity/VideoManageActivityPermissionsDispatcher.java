/*
 * Gates the camera feature of VideoManageActivity behind four runtime permissions: camera, audio
 * recording, and external storage read and write. The activity calls showCameraWithCheck, which
 * does one of three things: it runs showCamera at once, hands a ShowCameraPermissionRequest to
 * showRationaleForCamera, or asks the system directly. The activity must pass the system's answer
 * on to onRequestPermissionsResult, which ends in showCamera, onCameraDenied or
 * onCameraNeverAskAgain.
 */
package com.tellevel.live.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoManageActivityPermissionsDispatcher {
  /**
   * The result callback matches on this code, so it must not clash with other request codes the
   * activity uses; answers with any other code are ignored.
   */
  private static final int REQUEST_SHOWCAMERA = 6;

  private static final String[] PERMISSION_SHOWCAMERA = new String[] {
      "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
      "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
      };

  private VideoManageActivityPermissionsDispatcher() {
  }

  static void showCameraWithCheck(VideoManageActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      // A true rationale means the user denied before without blocking the dialog, so the activity
      // explains first and later resumes or gives up through the request object.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
        target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(VideoManageActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
      // Taken as granted only when PermissionUtils accepts every grant result; a partial grant
      // goes to the denial branches.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showCamera();
       } else {
        // After a denial, a false rationale means the system will no longer show the dialog, so
        // the never-ask-again path runs instead of the plain denial.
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
   * Holds the activity weakly so that a pending rationale does not keep a finished activity alive.
   * Once the activity has been collected, proceed and cancel do nothing.
   */
  private static final class ShowCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<VideoManageActivity> weakTarget;

    private ShowCameraPermissionRequest(VideoManageActivity target) {
      this.weakTarget = new WeakReference<VideoManageActivity>(target);
    }

    @Override
    public void proceed() {
      VideoManageActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
      VideoManageActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
