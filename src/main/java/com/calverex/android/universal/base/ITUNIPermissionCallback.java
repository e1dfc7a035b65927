package com.calverex.android.universal.base;

/**
 * A plug-in API that is told the answer to the permissions it asked for (the container hands the
 * activity's permission result to the authorize plug-in).
 */
public interface ITUNIPermissionCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
