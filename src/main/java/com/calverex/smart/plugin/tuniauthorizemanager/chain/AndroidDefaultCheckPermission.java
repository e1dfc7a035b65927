/*
 * Overrides the chain check so that it answers true for any sdk, activity and permissions, without
 * checking the system or passing to a next link.
 */
package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.app.Activity;

import androidx.annotation.NonNull;

/** Before Android 6 every permission comes with the install. */
public class AndroidDefaultCheckPermission extends AbsPermissionChain {

    public AndroidDefaultCheckPermission(int minSdk) {
        super(minSdk);
    }

    @Override
    public boolean checkPermissions(int sdk, @NonNull Activity activity, @NonNull String[] permissions) {
        return true;
    }
}
