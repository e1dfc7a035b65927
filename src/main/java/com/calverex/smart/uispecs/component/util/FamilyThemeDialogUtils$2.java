/*
 * Forwards only confirmation, to ConfirmListener.onConfirmClick, and ignores cancellation. Both
 * callbacks always return true, and with no listener set confirmation does nothing.
 */
package com.calverex.smart.uispecs.component.util;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class FamilyThemeDialogUtils$2 implements BooleanConfirmAndCancelListener {
    FamilyThemeDialogUtils.ConfirmListener confirmListener;

    @Override
    public boolean onCancel(Object obj) {
        return true;
    }

    @Override
    public boolean onConfirm(Object obj) {
        FamilyThemeDialogUtils.ConfirmListener confirmListener = this.confirmListener;
        if (confirmListener == null) {
            return true;
        }
        confirmListener.onConfirmClick();
        return true;
    }
}
