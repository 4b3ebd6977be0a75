/*
 * Checks Android runtime permissions for an activity, asks for the missing ones after the user
 * confirms a dialog, and interprets the grant results that come back. checkPermissions fills the
 * shared permList through addPermission. When the user confirms, it passes that list to
 * ActivityCompat.requestPermissions under REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS. checkAllPerms and
 * checkSinglePerm are static and read only the arrays passed to them.
 */
package com.tellevel.live.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 授权管理
 */

public class PermissionUtil {
    //申请权限时使用的请求码
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Each checkPermissions call clears permList first, so it holds only the permissions still
     * missing for the latest call.
     */
    List<String> requestDesc = new ArrayList<>();
    List<String> permList = new ArrayList<>();

    //请求授权
    //activity:当前activity,permissionName:权限名称，permissions:权限数组,isForce:取消授权时是否关闭当前activity
    public boolean checkPermissions(final Activity activity, final String permissionName, String[] permissions, final boolean isForce) {
        // Stays true only when nothing is missing; false means a dialog is now showing and any
        // grant arrives later.
        boolean isGrant = true;

        //sdk版本小于23直接跳过
        if (Build.VERSION.SDK_INT < 23)
            return true;

        permList.clear();
        for (int i = 0; i < permissions.length; i++) {
            addPermission(activity, permissions[i]);
        }

        if (permList.size() > 0) {
            String message = "您需要同意申请\"" + permissionName + "\"权限才可以正常使用";

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // permList is read when the button is clicked, not when the dialog is
                            // built, so calling checkPermissions again on this instance before the
                            // click changes what is requested.
                            ActivityCompat.requestPermissions(activity, (String[]) permList
                                            .toArray(new String[permList.size()]),
                                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // With isForce, declining closes the activity; otherwise it stays open without
                    // the permissions.
                    if (isForce)
                        activity.finish();
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
            isGrant = false;
        }

        return isGrant;
    }

    private boolean addPermission(Activity activity, String permission) {
        // Returns false only for a missing permission whose rationale Android says not to show;
        // checkPermissions ignores this result.
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            permList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                return false;
        }
        return true;
    }

    public static boolean checkAllPerms(String[] list, String[] grantPerms, int[] results) {
        boolean isOK = true;

        // Each name in list starts as granted and reported results overwrite it, so unreported
        // names count as granted. Example: list {A, B}, grantPerms {A}, results {DENIED} gives
        // A=DENIED and B=GRANTED, so the method returns false.
        Map<String, Integer> perms = new HashMap<String, Integer>();
        for (int i = 0; i < list.length; i++)
            perms.put(list[i], PackageManager.PERMISSION_GRANTED);

        // results must be at least as long as grantPerms; a name repeated in grantPerms keeps its
        // last result.
        for (int i = 0; i < grantPerms.length; i++)
            perms.put(grantPerms[i], results[i]);

        for (Map.Entry<String, Integer> entry : perms.entrySet()) {
            if (entry.getValue() != PackageManager.PERMISSION_GRANTED) {
                isOK = false;
            }
        }

        return isOK;
    }

    public static boolean checkSinglePerm(String perm, String[] grantPerms, int[] results) {
        boolean isOK = true;

        // The last occurrence of perm decides the result, and if perm never appears the method
        // returns true.
        for (int i = 0; i < grantPerms.length; i++) {
            if (grantPerms[i].equals(perm)) {
                if (results[i] != PackageManager.PERMISSION_GRANTED)
                    isOK = false;
                else isOK = true;
            }
        }
        return isOK;
    }
}
