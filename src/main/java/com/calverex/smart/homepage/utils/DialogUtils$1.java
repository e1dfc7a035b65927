/*
 * A dialog listener whose confirm and cancel callbacks both ignore their argument and return true,
 * so either button gets the same answer.
 */
package com.calverex.smart.homepage.utils;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class DialogUtils$1 implements BooleanConfirmAndCancelListener {
    @Override // com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
    public boolean onCancel(Object obj) {
        return true;
    }

    @Override // com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
    public boolean onConfirm(Object obj) {
        return true;
    }
}
