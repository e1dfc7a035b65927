package com.calverex.smart.uispecs.component.util;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/** The dialogs' listener forms that the pages implement beside {@link FamilyDialogUtils}. */
public final class ThingDialogUtils {
    private ThingDialogUtils() {
    }

    /** A dialog's listener whose either button only closes the dialog, unless a page overrides it. */
    public interface ConfirmDialogListener extends BooleanConfirmAndCancelListener {
        @Override
        default boolean onConfirm(Object confirmValue) {
            return true;
        }

        @Override
        default boolean onCancel(Object cancelValue) {
            return true;
        }
    }
}
