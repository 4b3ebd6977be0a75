package com.tellevel.live.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * This class routes permission checks and results for StartActivity to its annotated callbacks.
 */
final class StartActivityPermissionsDispatcher {
  /**
   * The request code must not collide with other permission requests from this activity.
   */
  private static final int REQUEST_READSTATE = 4;

  private static final String[] PERMISSION_READSTATE = new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA};

  private StartActivityPermissionsDispatcher() {
  }

  static void readStateWithCheck(StartActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READSTATE)) {
      target.readState();
    } else {
      // If a rationale is needed, the dialog is shown first; the system prompt only appears once
      // the user proceeds.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSTATE)) {
        target.showRationaleForReadState(new ReadStatePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_READSTATE, REQUEST_READSTATE);
      }
    }
  }

  static void onRequestPermissionsResult(StartActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READSTATE:
        // Startup continues with readState only when every permission in the group is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.readState();
        } else {
          // After a denial, no rationale being shown means the user chose "never ask again".
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSTATE)) {
            target.onReadStateNeverAskAgain();
          } else {
            target.onReadStateDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * A weak reference keeps a pending rationale dialog from holding a destroyed activity; proceed
   * and cancel do nothing once it is collected.
   */
  private static final class ReadStatePermissionRequest implements PermissionRequest {
    private final WeakReference<StartActivity> weakTarget;

    private ReadStatePermissionRequest(StartActivity target) {
      this.weakTarget = new WeakReference<StartActivity>(target);
    }

    @Override
    public void proceed() {
      StartActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_READSTATE, REQUEST_READSTATE);
    }

    @Override
    public void cancel() {
      StartActivity target = weakTarget.get();
      if (target == null) return;
      // Cancelling counts as a denial, so startup continues with readGranted false.
      target.onReadStateDenied();
    }
  }
}
