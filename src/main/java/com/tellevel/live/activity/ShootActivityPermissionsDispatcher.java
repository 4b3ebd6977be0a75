/*
 * Handles the READ_EXTERNAL_STORAGE check for ShootActivity. readStorageWithCheck calls
 * readStorage at once if the permission is held. Otherwise it stores a pending request and either
 * shows the rationale or asks the system. onRequestPermissionsResult, forwarded from the activity,
 * grants the pending request or routes to the denied or never-ask handler, then clears it. The
 * static PENDING_READSTORAGE holds the request between these two calls.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ShootActivityPermissionsDispatcher {
    /**
     * Set only when permission must be asked. It is a single slot, so a second check before the
     * result replaces the first request.
     */
    private static GrantableRequest PENDING_READSTORAGE;

    private static final String[] PERMISSION_READSTORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code that marks this permission's result; other codes are ignored.
     */
    private static final int REQUEST_READSTORAGE = 3;

    private ShootActivityPermissionsDispatcher() {
    }

    static void readStorageWithCheck(@NonNull final ShootActivity target, final Intent newData) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READSTORAGE)) {
            target.readStorage(newData);
        } else {
            PENDING_READSTORAGE = new ReadStoragePermissionRequest(target, newData);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSTORAGE)) {
                // The rationale path does not request yet; proceed or cancel on the pending
                // request continues it.
                target.showRationaleForReadStorage(PENDING_READSTORAGE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_READSTORAGE, REQUEST_READSTORAGE);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull final ShootActivity target, final int requestCode, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READSTORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_READSTORAGE != null) {
                        PENDING_READSTORAGE.grant();
                    }
                } else {
                    // After a denial, no rationale means the user chose never ask again, so that
                    // handler runs instead of the denied one.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSTORAGE)) {
                        target.onReadStorageNeverAskAgain();
                    } else {
                        target.onReadStorageDenied();
                    }
                }
                // Cleared on both grant and denial, so an old intent cannot be granted later.
                PENDING_READSTORAGE = null;
                break;
            default:
                break;
        }
    }

    private static final class ReadStoragePermissionRequest implements GrantableRequest {
        /**
         * Weak, so the static pending request does not keep the activity alive; each callback
         * returns quietly once it has been collected.
         */
        private final WeakReference<ShootActivity> weakTarget;
        /**
         * Chooser result carried to readStorage once the permission is granted.
         */
        private final Intent data;

        private ReadStoragePermissionRequest(@NonNull ShootActivity target, Intent newData) {
            this.weakTarget = new WeakReference<>(target);
            data = newData;
        }

        @Override
        public void proceed() {
            ShootActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_READSTORAGE, ShootActivityPermissionsDispatcher.REQUEST_READSTORAGE);
        }

        @Override
        public void cancel() {
            ShootActivity target = weakTarget.get();
            if (target == null) return;
            target.onReadStorageDenied();
        }

        @Override
        public void grant() {
            ShootActivity target = weakTarget.get();
            if (target == null) return;
            target.readStorage(data);
        }
    }
}
