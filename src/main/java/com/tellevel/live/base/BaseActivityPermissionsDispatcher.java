package com.tellevel.live.base;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Puts BaseActivity's showCamera(int) and showGallery(int) behind their runtime permissions. The
 * request code given by the caller is kept until the user answers. Every activity forwards its
 * results here through super, so codes 8 and 9 differ from those of the seven other dispatchers.
 */
final class BaseActivityPermissionsDispatcher {
  private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_SHOWCAMERA = 8;

  private static GrantableRequest PENDING_SHOWCAMERA;

  private static final String[] PERMISSION_SHOWGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_SHOWGALLERY = 9;

  private static GrantableRequest PENDING_SHOWGALLERY;

  private BaseActivityPermissionsDispatcher() {
  }

  static void showCameraWithCheck(BaseActivity target, int flag) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera(flag);
    } else {
      PENDING_SHOWCAMERA = new ShowCameraPermissionRequest(target, flag);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
        target.showRationaleForCamera(PENDING_SHOWCAMERA);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
      }
    }
  }

  static void showGalleryWithCheck(BaseActivity target, int flag) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWGALLERY)) {
      target.showGallery(flag);
    } else {
      PENDING_SHOWGALLERY = new ShowGalleryPermissionRequest(target, flag);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWGALLERY)) {
        target.showRationaleForGallery(PENDING_SHOWGALLERY);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWGALLERY, REQUEST_SHOWGALLERY);
      }
    }
  }

  static void onRequestPermissionsResult(BaseActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_SHOWCAMERA != null) {
          PENDING_SHOWCAMERA.grant();
        }
      } else {
        // A denial with no rationale to show means the user chose never to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
      }
      PENDING_SHOWCAMERA = null;
      break;
      case REQUEST_SHOWGALLERY:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_SHOWGALLERY != null) {
          PENDING_SHOWGALLERY.grant();
        }
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWGALLERY)) {
          target.onGalleryNeverAskAgain();
        } else {
          target.onGalleryDenied();
        }
      }
      PENDING_SHOWGALLERY = null;
      break;
      default:
      break;
    }
  }

  private static final class ShowCameraPermissionRequest implements GrantableRequest {
    private final WeakReference<BaseActivity> weakTarget;

    private final int flag;

    private ShowCameraPermissionRequest(BaseActivity target, int flag) {
      this.weakTarget = new WeakReference<BaseActivity>(target);
      this.flag = flag;
    }

    @Override
    public void proceed() {
      BaseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
      BaseActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }

    @Override
    public void grant() {
      BaseActivity target = weakTarget.get();
      if (target == null) return;
      target.showCamera(flag);
    }
  }

  private static final class ShowGalleryPermissionRequest implements GrantableRequest {
    private final WeakReference<BaseActivity> weakTarget;

    private final int flag;

    private ShowGalleryPermissionRequest(BaseActivity target, int flag) {
      this.weakTarget = new WeakReference<BaseActivity>(target);
      this.flag = flag;
    }

    @Override
    public void proceed() {
      BaseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWGALLERY, REQUEST_SHOWGALLERY);
    }

    @Override
    public void cancel() {
      BaseActivity target = weakTarget.get();
      if (target == null) return;
      target.onGalleryDenied();
    }

    @Override
    public void grant() {
      BaseActivity target = weakTarget.get();
      if (target == null) return;
      target.showGallery(flag);
    }
  }
}
