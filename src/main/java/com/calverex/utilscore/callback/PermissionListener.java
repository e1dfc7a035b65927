package com.calverex.utilscore.callback;

import java.util.List;

/**
 * The answer of a permission request: the permissions granted (and whether all asked were), or the
 * ones denied. Callers implement either form of the names: onGranted and onDenied hand on to a
 * and b.
 */
public interface PermissionListener {

    default void onGranted(List<String> permissions, boolean isAllGranted) {
        a(permissions, isAllGranted);
    }

    default void onDenied(List<String> permissions) {
        b(permissions);
    }

    default void a(List<String> permissions, boolean isAllGranted) {
    }

    default void b(List<String> permissions) {
    }
}
