package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** A context's check of one permission (PERMISSION_GRANTED or PERMISSION_DENIED). */
public final class ContextPermissionCompat {

    private ContextPermissionCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
