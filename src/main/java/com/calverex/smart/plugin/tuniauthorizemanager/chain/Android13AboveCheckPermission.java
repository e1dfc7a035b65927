package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.Manifest;

import androidx.annotation.NonNull;

import java.util.Set;

/** Android 13 and up: writing to shared storage asks for no permission (the old storage ones are never granted). */
public class Android13AboveCheckPermission extends AbsPermissionChain {

    public Android13AboveCheckPermission(int minSdk) {
        super(minSdk);
    }

    @NonNull
    @Override
    protected Set<String> grantedWithoutAsking() {
        return setOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
