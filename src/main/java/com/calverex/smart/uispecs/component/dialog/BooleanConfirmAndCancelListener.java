/*
 * Dialog listener whose confirm and cancel callbacks each take a value and return a boolean.
 */
package com.calverex.smart.uispecs.component.dialog;

public interface BooleanConfirmAndCancelListener extends IDialogListener {
    boolean onConfirm(Object confirmValue);

    boolean onCancel(Object cancelValue);
}
