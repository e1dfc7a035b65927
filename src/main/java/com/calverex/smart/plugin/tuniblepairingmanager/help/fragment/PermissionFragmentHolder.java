/*
 * The platform android.app.Fragment version of the permission host, used when the activity is not
 * a FragmentActivity. requestPermissionWithCallback stores one callback, replacing any earlier
 * one, and issues the request with code 130. onRequestPermissionsResult forwards only that code's
 * results to dispatchPermissionResult, which logs each permission and passes the arrays to the
 * callback.
 */
package com.calverex.smart.plugin.tuniblepairingmanager.help.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;

public class PermissionFragmentHolder extends Fragment {
    private static final String logTag = "PermissionFragmentHolder";

    private PermissionCallback callback;


    void dispatchPermissionResult(String[] permissions, int[] grantResults) {
        for (String s : permissions) {
            L.i(logTag, "onRequestPermissionsResult  " + s);
        }
        if (callback != null) {
            callback.onPermissionResult(permissions, grantResults);
        }
    }

    public void requestPermissionWithCallback(@NonNull String[] permissions, PermissionCallback callback) {
        this.callback = callback;
        requestPermissions(permissions, 130);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);//Android系统在屏幕旋转后会保留此Fragment
    }

    /**
     * The platform Fragment gained requestPermissions and this callback only at API 23, so
     * TargetApi marks the override for that level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 130) {
            dispatchPermissionResult(permissions, grantResults);
        }
    }
}
