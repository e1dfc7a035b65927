/*
 * Receives a runtime permission result, with the same arguments as
 * Activity.onRequestPermissionsResult.
 */
package com.tuya.smart.family.view;

import android.support.annotation.NonNull;

public interface IOnRequestPermission {
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
