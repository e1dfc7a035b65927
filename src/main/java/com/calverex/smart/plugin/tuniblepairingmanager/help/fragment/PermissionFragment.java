/*
 * Runs a runtime permission request from inside an AndroidX fragment and passes the grant results
 * to one stored callback. requestPermissionsWithCallback stores the callback and asks the
 * framework with request code 130. When the framework answers, onRequestPermissionsResult forwards
 * only that code's results to dispatchPermissionResult, which logs each permission name and hands
 * both arrays to the callback unchanged.
 */
package com.calverex.smart.plugin.tuniblepairingmanager.help.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.L;

public class PermissionFragment extends Fragment {
    private static final String logTag = "PermissionFragment";

    private PermissionCallback callback;


    void dispatchPermissionResult(String[] permissions, int[] grantResults) {
        for (String s : permissions) {
            L.i(logTag, "onRequestPermissionsResult  " + s);
        }
        if (callback != null) {
            callback.onPermissionResult(permissions, grantResults);
        }
    }

    public void requestPermissionsWithCallback(@NonNull String[] permissions, PermissionCallback callback) {
        // Only the latest callback is kept, so a second request made before the first one is
        // answered replaces it, and the earlier caller gets no result.
        this.callback = callback;
        requestPermissions(permissions, 130);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);//Android系统在屏幕旋转后会保留此Fragment
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 130) {
            dispatchPermissionResult(permissions, grantResults);
        }
    }
}
