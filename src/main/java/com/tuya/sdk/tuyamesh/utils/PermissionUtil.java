/*
 * Reports whether a permission is granted. The context only supplies the PackageManager: the
 * package checked, and logged at debug level, is always the SDK application's, whatever the
 * context belongs to.
 */
package com.tuya.sdk.tuyamesh.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;

public class PermissionUtil {
    public static boolean checkIsRegistPer(Context context, String str) {
        AppMethodBeat.i(30866);
        PackageManager packageManager = context.getPackageManager();
        L.d("tuya", "package:" + ThingSdk.getApplication().getPackageName());
        boolean z = packageManager.checkPermission(str, ThingSdk.getApplication().getPackageName()) == PackageManager.PERMISSION_GRANTED;
        AppMethodBeat.o(30866);
        return z;
    }
}
