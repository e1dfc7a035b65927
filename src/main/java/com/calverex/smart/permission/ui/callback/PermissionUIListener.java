package com.calverex.smart.permission.ui.callback;

import java.util.List;

/**
 * The outcome of a {@link com.calverex.smart.permission.ui.ThingPermissionUI} request. Callers
 * override the named methods or the short ones (a, b, c) of a minified build; each named method
 * hands on to its other names, so every form is called.
 */
public interface PermissionUIListener {

    /** Some permissions are granted; isAllGranted when every asked one is. */
    default void onGranted(List<String> permissions, boolean isAllGranted) {
        onPermissionGranted(permissions, isAllGranted);
    }

    default void onPermissionGranted(List<String> permissions, boolean isAllGranted) {
        onPermissionsNotified(permissions, isAllGranted);
    }

    default void onPermissionsNotified(List<String> permissions, boolean isAllGranted) {
        a(permissions, isAllGranted);
    }

    default void a(List<String> permissions, boolean isAllGranted) {
    }

    /** Some permissions are refused. */
    default void onDenied(List<String> permissions) {
        onPermissionDenied(permissions);
    }

    default void onPermissionDenied(List<String> permissions) {
        onPermissionsReceived(permissions);
    }

    default void onPermissionsReceived(List<String> permissions) {
        b(permissions);
    }

    default void b(List<String> permissions) {
    }

    /** Every asked permission with its grant result, once the request is over. */
    default void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        c(permissions, grantResults);
    }

    default void c(String[] permissions, int[] grantResults) {
    }

    /** Once the request is over: the refused permissions, and whether all were granted. */
    default void onResult(List<String> deniedPermissions, boolean isAllGranted) {
    }
}
