/*
 * Runs MainActivity.writeStorage only once three runtime permissions are held: storage write,
 * camera and audio recording. writeStorageWithCheck runs the action straight away when all three
 * are granted. Otherwise it either gives the activity a request object so it can show a rationale,
 * or asks the system directly. The activity must pass the system's answer to
 * onRequestPermissionsResult, which runs the action or reports a plain denial or a never-ask-again
 * denial. The request object holds the activity weakly, so a rationale left open after the
 * activity is gone does nothing.
 */
package com.tellevel.live.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final String[] PERMISSION_WRITESTORAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  /**
   * The same code is used to request and to recognise the answer, so the two must stay equal; any
   * other code is ignored by onRequestPermissionsResult.
   */
  private static final int REQUEST_WRITESTORAGE = 1;
  private MainActivityPermissionsDispatcher() {
  }

  static void writeStorageWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_WRITESTORAGE)) {
      target.writeStorage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WRITESTORAGE)) {
        target.showRationaleForWriteStorage(new WriteStoragePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_WRITESTORAGE, REQUEST_WRITESTORAGE);
      }
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_WRITESTORAGE:
      // One denied permission out of the three is enough to take the denial path.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.writeStorage();
      } else {
        // After a denial, the system no longer asks for a rationale only when the user chose not
        // to be asked again, so that case is reported separately from an ordinary denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WRITESTORAGE)) {
          target.onWriteStorageNeverAskAgain();
        } else {
          target.onWriteStorageDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class WriteStoragePermissionRequest implements PermissionRequest {
    /**
     * A weak reference lets the activity be collected while a rationale is showing; proceed and
     * cancel then return quietly.
     */
    private final WeakReference<MainActivity> weakTarget;

    private WriteStoragePermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_WRITESTORAGE, REQUEST_WRITESTORAGE);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.onWriteStorageDenied();
    }
  }
}
