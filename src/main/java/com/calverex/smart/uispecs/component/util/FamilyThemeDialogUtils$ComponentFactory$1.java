/*
 * Turns a dialog confirmation into an option choice by passing the argument as the selected index
 * to onOptionSelected. Cancel does nothing, and both callbacks return true.
 */
package com.calverex.smart.uispecs.component.util;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class FamilyThemeDialogUtils$ComponentFactory$1 implements BooleanConfirmAndCancelListener {
    FamilyThemeDialogUtils.SingleChooseListener singleChooseListener;

    @Override
    public boolean onCancel(Object obj) {
        return true;
    }

    @Override
    public boolean onConfirm(Object obj) {
        if (this.singleChooseListener == null) {
            return true;
        }
        // obj is unboxed from Integer, so a null argument throws NullPointerException and a
        // non-Integer throws ClassCastException.
        this.singleChooseListener.onOptionSelected((Integer) obj);
        return true;
    }
}
