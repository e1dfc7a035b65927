package com.calverex.smart.commonbiz.api.family

import android.content.Context

/**
 * Shows the dialog that tells the user the current role may not do an action; the host may hand
 * in its own through AbsFamilyService.setRoleDialogMaker. callback runs when the dialog is closed.
 */
interface IRoleDialogMaker {
    fun showNoPermissionDialog(context: Context, callback: (() -> Unit)?)
}
