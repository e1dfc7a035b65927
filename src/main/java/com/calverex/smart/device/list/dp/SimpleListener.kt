package com.calverex.smart.device.list.dp

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/** A dialog's listener for a notice that only closes: its buttons do nothing more. */
class SimpleListener : FamilyDialogUtils.ConfirmAndCancelListener {

    override fun onConfirmClick() {
    }

    override fun onCancelClick() {
    }
}
