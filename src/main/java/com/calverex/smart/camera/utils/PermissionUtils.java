package com.calverex.smart.camera.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calverex.smart.sdk.ThingSdk;

/**
 * Runtime permissions of the camera panels: a check that, when the permission is missing and the
 * context is an activity, asks the user for it under the caller's request code.
 */
public final class PermissionUtils {
    /** The panels' media permissions: 0 the microphone, 1 storage. */
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether {@code permission} is granted; if not, it is asked for with {@code requestCode}. */
    public static boolean requestPermission(Context context, String permission, int requestCode) {
        if (hasPermission(context, permission)) {
            return true;
        }
        askPermission(context, permission, requestCode);
        return false;
    }

    public static boolean hasPermission(Context context, String permission, int requestCode) {
        return requestPermission(context, permission, requestCode);
    }

    public static boolean checkPermission(Context context, String permission, int requestCode) {
        return requestPermission(context, permission, requestCode);
    }

    /** Asks for {@code permission} when {@code context} is an activity. */
    public static void askPermission(Context context, String permission, int requestCode) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
    }

    /** Whether the app may record audio. */
    public static boolean hasAudioPermission() {
        return hasPermission(ThingSdk.getApplication(), Manifest.permission.RECORD_AUDIO);
    }

    public static boolean canRecordAudio() {
        return hasAudioPermission();
    }

    /** Whether the app may write to storage. */
    public static boolean hasStoragePermission() {
        return hasPermission(ThingSdk.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Whether {@code permission} is granted; if not, it is asked for with {@code requestCode}, and
     * when the user has refused it before, {@code messageRes} tells what it is for.
     */
    public static boolean requestPermission(Context context, String permission, int requestCode, int messageRes) {
        if (hasPermission(context, permission)) {
            return true;
        }
        if (context instanceof Activity && messageRes != 0 && shouldShowRationale((Activity) context, permission)) {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        }
        askPermission(context, permission, requestCode);
        return false;
    }

    public static boolean checkPermission(Context context, String permission, int requestCode, int messageRes) {
        return requestPermission(context, permission, requestCode, messageRes);
    }

    public static boolean checkOrRequestPermission(Context context, String permission, int requestCode, int messageRes) {
        return requestPermission(context, permission, requestCode, messageRes);
    }

    public static boolean requestPermissionIfNeeded(Context context, String permission, int requestCode, int messageRes) {
        return requestPermission(context, permission, requestCode, messageRes);
    }

    public static boolean checkSinglePermission(Context context, String permission, int requestCode, int messageRes) {
        return requestPermission(context, permission, requestCode, messageRes);
    }

    /** {@link PackageManager#PERMISSION_GRANTED} or {@link PackageManager#PERMISSION_DENIED}. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static boolean isStorageAvailable() {
        return hasStoragePermission();
    }

    public static boolean isStorageReady() {
        return hasStoragePermission();
    }
}
