/*
 * Redirects the dialog's confirm callback to a wrapped listener, calling its onConfirm or onCancel
 * according to confirmMode and returning that listener's result. The outer cancel callback is
 * swallowed and returns true.
 */
package com.calverex.smart.uispecs.component.util;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class FamilyThemeDialogUtils$ComponentFactory$2 implements BooleanConfirmAndCancelListener {
    BooleanConfirmAndCancelListener booleanListener;
    boolean confirmMode;

    @Override
    public boolean onCancel(Object obj) {
        return true;
    }

    @Override
    public boolean onConfirm(Object obj) {
        if (this.booleanListener == null) {
            return true;
        }
        if (this.confirmMode) {
            return this.booleanListener.onConfirm(obj);
        }
        return this.booleanListener.onCancel(obj);
    }
}
