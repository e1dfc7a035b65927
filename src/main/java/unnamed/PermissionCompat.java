package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Permission checks that work on every API level. */
public final class PermissionCompat {
    private PermissionCompat() {}

    /** PackageManager.PERMISSION_GRANTED when the app holds the permission, else PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
