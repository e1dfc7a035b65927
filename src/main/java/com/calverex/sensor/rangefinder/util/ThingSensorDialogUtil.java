/*
 * Opens the app's confirm and input dialogs and adjusts them once they are created. The confirm
 * dialog gets its outside-touch setting. In the number dialog, the first text field found in its
 * views is switched to decimal input, while the text dialog is passed straight through.
 */
package com.calverex.sensor.rangefinder.util;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/** The drawing page's dialogs, on the app's dialogs. */
public final class ThingSensorDialogUtil {
    private ThingSensorDialogUtil() {}

    /** A message with a confirm and (when given) a cancel button; themeColor is the panel's colour. */
    public static Dialog showConfirmDialog(Context context, String title, String message, String confirmText,
                                           int themeColor, String cancelText, boolean cancelable,
                                           boolean canceledOnTouchOutside, BooleanConfirmAndCancelListener listener) {
        Dialog dialog = FamilyDialogUtils.showBooleanConfirmAndCancelDialog(context, title, message, confirmText,
                cancelText, cancelable, listener);
        // A null dialog is returned as is; only a real one gets the outside-touch setting.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return dialog;
    }

    /** An input dialog that takes a decimal number. */
    public static Dialog showNumberInputDialog(Context context, String title, String message, String hint,
                                               String defaultText, String confirmText, String cancelText,
                                               int themeColor, FamilyDialogUtils.SaveListener listener) {
        Dialog dialog = FamilyDialogUtils.showInputDialog(context, title, message, hint, defaultText, confirmText,
                cancelText, listener);
        // A null dialog, or a dialog without a window, leaves input null, and the dialog stays as
        // the app made it.
        EditText input = dialog == null ? null : findInput(dialog.getWindow() == null ? null
                : dialog.getWindow().getDecorView());
        if (input != null) {
            // Allows digits with one decimal point and no sign, so 2.5 can be typed but -2 cannot.
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        return dialog;
    }

    /** An input dialog that takes a text. */
    public static Dialog showTextInputDialog(Context context, String title, String message, String hint,
                                             String defaultText, String confirmText, String cancelText,
                                             int themeColor, FamilyDialogUtils.SaveListener listener) {
        // No input type is set, so the field keeps whatever the app's dialog gives it.
        return FamilyDialogUtils.showInputDialog(context, title, message, hint, defaultText, confirmText,
                cancelText, listener);
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, so with several
     * fields the first one in that order wins. Returns null when there is none.
     */
    private static EditText findInput(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findInput(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
