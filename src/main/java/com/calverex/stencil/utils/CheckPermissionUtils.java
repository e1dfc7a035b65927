package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions of one screen: whether one is granted, asking for it when it is not, and
 * reading the answer that the screen's onRequestPermissionsResult gets.
 */
public class CheckPermissionUtils {

    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        return activity != null
                && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when granted already; else asks for it with {@code requestCode} and returns false. */
    public boolean checkSinglePermission(String permission, int requestCode) {
        return requestPermission(activity, permission, requestCode);
    }

    /** The same check and request for {@code activity}; {@code tips} says why it is needed. */
    public static boolean checkSinglePermission(Activity activity, String permission, int requestCode, String tips) {
        return requestPermission(activity, permission, requestCode);
    }

    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        if (activity == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** True when an answer came for every permission asked and each was granted. */
    public boolean isAllGranted(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null || grantResults.length == 0
                || grantResults.length < permissions.length) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean verifyPermissions(String[] permissions, int[] grantResults) {
        return isAllGranted(permissions, grantResults);
    }

    public boolean onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        return isAllGranted(permissions, grantResults);
    }
}
