/*
 * Runs AuthActivity.showCameraforVideo only once camera, audio-recording and both external-storage
 * permissions are granted. The check method either runs it at once, hands the activity a rationale
 * request, or asks the system. The activity must forward its permission result to
 * onRequestPermissionsResult, which runs the action or one of two denial callbacks.
 */
package com.tellevel.live.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission Auth
 */
final class AuthActivityPermissionsDispatcher {
  private static final int REQUEST_SHOWCAMERAFORVIDEO = 0;
  private static final String[] PERMISSION_SHOWCAMERAFORVIDEO = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AuthActivityPermissionsDispatcher() {
  }

  static void showCameraforVideoWithCheck(AuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERAFORVIDEO)) {
      target.showCameraforVideo();
    } else {
      // A rationale is due when the user has refused before; the request object lets the activity
      // go on to ask or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERAFORVIDEO)) {
        target.showRationaleForCamera(new ShowCameraforVideoPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERAFORVIDEO, REQUEST_SHOWCAMERAFORVIDEO);
      }
    }
  }

  static void onRequestPermissionsResult(AuthActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERAFORVIDEO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showCameraforVideo();
      } else {
        
        // After a refusal, the absence of a rationale flag means the user chose never to be asked
        // again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERAFORVIDEO)) {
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
   * Holds the activity weakly so a pending rationale does not keep it alive; both methods do
   * nothing once it is gone.
   */
  private static final class ShowCameraforVideoPermissionRequest implements PermissionRequest {
    private final WeakReference<AuthActivity> weakTarget;

    private ShowCameraforVideoPermissionRequest(AuthActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }
    @Override public void proceed() {
      AuthActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERAFORVIDEO, REQUEST_SHOWCAMERAFORVIDEO);
    }
    @Override
    public void cancel() {
      AuthActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
