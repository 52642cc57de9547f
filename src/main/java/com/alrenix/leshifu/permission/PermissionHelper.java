/*
 * Runs a single runtime-permission request with optional explanation dialogs, keeping the
 * permission name, context, callback and config in static fields, so only one request is tracked
 * at a time. checkPremission stores this state and resets the countdown, then either reports
 * success at once or starts prompting through showAlertDialog. The hosting activity must forward
 * its onRequestPermissionsResult here, and each denial goes to doPermissionFail, which shows
 * another dialog while the countdown allows or reports failure.
 */
package com.alrenix.leshifu.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

public class PermissionHelper {

    private static PermissionConfig permissionConfig;
    private static Context context;
    private static OnRequestPermission onRequestPermission;
    private static boolean isNotPrompt = false;
    private static String TAG = "PermissionHelper";
    private static String permissionName = null;

    /**
     * Same code for every request, so results carrying any other code are ignored.
     */
    private final static int REQUESTCODE_PERMISSION = 0;

    public static void setPermissionConfig(PermissionConfig permissionConfig) {
        PermissionHelper.permissionConfig = permissionConfig;
    }

    /**
     * The context must be an Activity, since it is cast for the rationale check and for the
     * request itself.
     */
    public static void checkPremission(Context context, String permName, OnRequestPermission onRequestPermission) {
        checkConfigNull();
        PermissionHelper.permissionName = permName;
        PermissionHelper.context = context;
        PermissionHelper.onRequestPermission = onRequestPermission;
        PermissionHelper.permissionConfig.cleanIndex();
        if (ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED)
            PermissionHelper.onRequestPermission.OnRequestPermissionSuccess(permissionName);
        else {
            // No rationale to show means either no earlier denial or a permanent refusal; in both
            // cases a later denial fails at once without further dialogs.
            isNotPrompt = !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permName);
            showAlertDialog();
        }
    }

    private static void checkConfigNull() {
        if (permissionConfig == null)
            permissionConfig = new PermissionConfig.Builder().build();
    }


    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUESTCODE_PERMISSION) {
            // An empty permissions array gives no callback at all; each entry reads
            // grantResults[0], matching the single permission requested.
            for (String permission : permissions) {
                Log.e(TAG, permission);
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onRequestPermission.OnRequestPermissionSuccess(permissionName);
                } else {
                    doPermissionFail();

                }
            }
        }
    }

    private static void doPermissionFail() {
        if (isNotPrompt)
            onRequestPermission.OnRequestPermissionFail(permissionName);
        else {
            if (checkgoAlertShow())
                showAlertDialog();
            else
                onRequestPermission.OnRequestPermissionFail(permissionName);
        }
    }

    private static void showAlertDialog() {
        // The first call after cleanIndex, while the countdown still equals the budget, asks the
        // system directly; later calls show the explanation dialog first. With a budget of 3:
        // request (2 left), dialog (1 left), dialog (0 left), then failure.
        if (PermissionHelper.permissionConfig.getAlertIndex() == PermissionHelper.permissionConfig.getTempAlertIndex()) {
            PermissionHelper.permissionConfig.setTempAlertIndex(PermissionHelper.permissionConfig.getTempAlertIndex() - 1);
            ActivityCompat.requestPermissions((Activity) context, new String[]{permissionName}, REQUESTCODE_PERMISSION);

        } else {
            PermissionHelper.permissionConfig.setTempAlertIndex(PermissionHelper.permissionConfig.getTempAlertIndex() - 1);
            new AlertDialog.Builder(context)
                    .setTitle(PermissionHelper.permissionConfig.getTitle())
                    .setMessage(PermissionHelper.permissionConfig.getMessage())
                    .setPositiveButton(PermissionHelper.permissionConfig.getOkButtonText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{permissionName}, REQUESTCODE_PERMISSION);
                        }
                    })
                    .setNegativeButton(PermissionHelper.permissionConfig.getCancleButtonText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel counts as a denial, so it may reopen the dialog while the
                            // countdown is above zero.
                            doPermissionFail();
                        }
                    })
                    .show();
        }
    }

    private static boolean checkgoAlertShow() {
        if (permissionConfig.getTempAlertIndex() == 0)
            return false;
        else
            return true;
    }

}
