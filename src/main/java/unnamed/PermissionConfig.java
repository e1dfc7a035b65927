/*
 * Reads the app's own package info with its requested permissions and scans that list for one
 * name; the two public checks differ only in the name they pass, call-phone or receive-SMS.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

/** Whether the app declares the call-phone and SMS permissions in its manifest. */
public final class PermissionConfig {

    private PermissionConfig() {
    }

    public static boolean isCallPhonePermissionExist() {
        return declares(Manifest.permission.CALL_PHONE);
    }

    public static boolean isSmsPermissionExist() {
        return declares(Manifest.permission.RECEIVE_SMS);
    }

    private static boolean declares(String permission) {
        Context context = MicroContext.getApplication();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for none, so the scan is skipped
            // and the answer is false.
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (permission.equals(requested)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
}
