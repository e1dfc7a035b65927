package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.Manifest;

import androidx.annotation.NonNull;

import java.util.Set;

/** Android 10 and 11: the Bluetooth permissions of Android 12 do not exist; Bluetooth comes with the install. */
public class Android10AboveCheckPermission extends AbsPermissionChain {

    public Android10AboveCheckPermission(int minSdk) {
        super(minSdk);
    }

    @NonNull
    @Override
    protected Set<String> grantedWithoutAsking() {
        return setOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
    }
}
