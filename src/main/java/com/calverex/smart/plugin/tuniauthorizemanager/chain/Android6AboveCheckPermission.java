package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.Manifest;

import androidx.annotation.NonNull;

import java.util.Set;

/** Android 6 to 9: run-time permissions, but no background location (the foreground one covers it) and no Android 12 Bluetooth ones. */
public class Android6AboveCheckPermission extends AbsPermissionChain {

    public Android6AboveCheckPermission(int minSdk) {
        super(minSdk);
    }

    @NonNull
    @Override
    protected Set<String> grantedWithoutAsking() {
        return setOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
    }
}
