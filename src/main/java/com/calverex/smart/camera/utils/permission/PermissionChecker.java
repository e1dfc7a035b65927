package com.calverex.smart.camera.utils.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.calverex.smart.camera.utils.AppUtils;

/** Permission checks of the camera views. */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /** Whether the app may write the snapshots and recordings it saves (always, from Android 10's scoped storage). */
    public static boolean canWriteStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(AppUtils.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
