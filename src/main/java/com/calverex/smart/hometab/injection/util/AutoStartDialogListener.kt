/*
 * Handles the two buttons of a dialog. Confirming always stores the shown flag and requests
 * auto-start permission, while cancelling stores the flag only if the check box is ticked. Both
 * fields must be set before either callback runs.
 */
package com.calverex.smart.hometab.injection.util

import android.content.Context
import android.widget.CheckBox
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

class AutoStartDialogListener : BooleanConfirmAndCancelListener {

    lateinit var checkBox: CheckBox
    lateinit var context: Context

    override fun onCancel(data: Any?): Boolean {
        if (checkBox.isChecked) {
            StorageHelper.setBooleanValue(
                "auto_start_dialog_showed",
                true
            )
        }
        return true
    }

    override fun onConfirm(data: Any?): Boolean {
        StorageHelper.setBooleanValue(
            "auto_start_dialog_showed",
            true
        )
        AutoStartPermissionHelper.requestAutoStartPermission(context)
        return true
    }
}
