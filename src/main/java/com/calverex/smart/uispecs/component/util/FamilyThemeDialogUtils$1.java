/*
 * Adapts a dialog's confirm and cancel callbacks to a SaveListener. Confirm passes the dialog
 * result as a String and returns the listener's answer; cancel notifies the listener and returns
 * true. With no listener set, both return true.
 */
package com.calverex.smart.uispecs.component.util;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class FamilyThemeDialogUtils$1 implements BooleanConfirmAndCancelListener {
    FamilyThemeDialogUtils.SaveListener saveListener;

    @Override
    public boolean onCancel(Object obj) {
        FamilyThemeDialogUtils.SaveListener saveListener = this.saveListener;
        if (saveListener == null) {
            return true;
        }
        saveListener.onCancel();
        return true;
    }

    @Override
    public boolean onConfirm(Object obj) {
        FamilyThemeDialogUtils.SaveListener saveListener = this.saveListener;
        if (saveListener == null) {
            return true;
        }
        // obj must be a String or null; any other type throws ClassCastException.
        return saveListener.onConfirm((String) obj);
    }
}
