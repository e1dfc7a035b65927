package com.calverex.smart.permission.ui.callback;

/**
 * The permission tip's buttons and its dismissal. Callers override the named methods or the
 * short ones (a, b) of a minified build; each named method hands on to its other names.
 */
public interface PermissionUIDismissListener {

    /** The tip is gone, whichever way it was closed. */
    void onDismiss();

    /** The tip's confirm button: the permissions are asked for next. */
    default void onConfirm() {
        onPositiveClick();
    }

    default void onPositiveClick() {
        a();
    }

    default void a() {
    }

    /** The tip's cancel button: nothing is asked for. */
    default void onCancel() {
        onNegativeClick();
    }

    default void onNegativeClick() {
        b();
    }

    default void b() {
    }
}
