/*
 * Routes the dialog's confirm callback to SingleChooseListener.onCancelClick and ignores cancel.
 * Both callbacks always return true and never read the argument; a null listener makes confirm a
 * no-op.
 */
package com.calverex.smart.uispecs.component.util;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class FamilyThemeDialogUtils$3 implements BooleanConfirmAndCancelListener {
    FamilyThemeDialogUtils.SingleChooseListener singleChooseListener;

    @Override
    public boolean onCancel(Object obj) {
        return true;
    }

    @Override
    public boolean onConfirm(Object obj) {
        FamilyThemeDialogUtils.SingleChooseListener singleChooseListener = this.singleChooseListener;
        if (singleChooseListener == null) {
            return true;
        }
        singleChooseListener.onCancelClick();
        return true;
    }
}
