/*
 * Gates the camera feature of WaitingActivity behind the camera and audio recording permissions.
 * If both are already held, showCameraWithCheck runs showCamera at once. Otherwise it either gives
 * the activity a rationale request object or asks the system directly. The activity must forward
 * the system's reply to onRequestPermissionsResult, which checks request code 7 and calls
 * showCamera, onCameraDenied or onCameraNeverAskAgain.
 */
package com.tellevel.live.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WaitingActivityPermissionsDispatcher {
  /**
   * Matched in onRequestPermissionsResult; replies carrying any other code fall to the default
   * branch and change nothing.
   */
  private static final int REQUEST_SHOWCAMERA = 7;

  private static final String[] PERMISSION_SHOWCAMERA = new String[] {
      "android.permission.CAMERA", "android.permission.RECORD_AUDIO"
      };

  private WaitingActivityPermissionsDispatcher() {
  }

  static void showCameraWithCheck(WaitingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      // This is true after an earlier denial in which the user did not block future prompts, so
      // the activity gets to explain before the dialog is shown again.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
        target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(WaitingActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showCamera();
       } else {
        // A denial with no rationale left means the user blocked further prompts, which is
        // reported separately from an ordinary refusal.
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
   * A weak reference lets the activity be collected while the rationale is shown; if it is gone,
   * both proceed and cancel return without doing anything.
   */
  private static final class ShowCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<WaitingActivity> weakTarget;

    private ShowCameraPermissionRequest(WaitingActivity target) {
      this.weakTarget = new WeakReference<WaitingActivity>(target);
    }

    @Override
    public void proceed() {
      WaitingActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
      WaitingActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
