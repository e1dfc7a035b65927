/*
 * One instance, held in a nested Holder and created when Holder is first used, opens the system
 * details page for this app and checks a fixed set of call-related permissions.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The phone permissions of the BLE RN module: whether calls may be handled, and the app's settings page. */
public final class PhonePermissionManager {

    private PhonePermissionManager() {
    }

    public static final class Holder {
        private static final PhonePermissionManager INSTANCE = new PhonePermissionManager();

        public static PhonePermissionManager getInstance() {
            return INSTANCE;
        }
    }

    public void openAppSettings(Activity activity) {
        // The package URI with this app's name opens the details page on this app itself.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** The permissions that the module requests for calls, all granted. */
    public boolean isCallPhoneGranted(Activity activity) {
        // ANSWER_PHONE_CALLS is checked only from Android 9 (P) up, so Android 8 needs three
        // permissions and Android 9 four.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS,
                        Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS}
                : new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CONTACTS};
        for (String permission : permissions) {
            // The first missing permission ends the loop with false.
            if (ContextPermissionCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
