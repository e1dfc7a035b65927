@file:JvmName("DevManagementExt")

package com.calverex.smart.device.list.management.view

import android.app.Activity
import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.api.AbsFamilyRoomChooseService
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

private const val TAG = "DevManagement"

fun logDebug(msg: String) = L.d(TAG, msg)

@JvmName("logDebugText")
fun String.logDebug() = logDebug(this)

/** Runs the block unless the context is an activity that is already closing. */
fun runOnContext(context: Context, block: () -> Unit) {
    if (context is Activity && (context.isFinishing || context.isDestroyed)) return
    block()
}

/** Runs a page action only while the page is still showing. */
fun runChecked(activity: Activity, block: () -> Unit) = runOnContext(activity, block)

/** The move-to-room action needs the room chooser. */
fun isAddCardEnabled(): Boolean = serviceOf<AbsFamilyRoomChooseService>() != null

fun showErrorDialog(context: Context, code: String?, msg: String?, listener: BooleanConfirmAndCancelListener) {
    L.e(TAG, "error $code: $msg")
    FamilyDialogUtils.showBooleanConfirmDialog(
        context, "", msg ?: code ?: "",
        context.getString(com.calverex.smart.base.R.string.action_done),
        context.getString(com.calverex.smart.base.R.string.dialog_cancel),
        true, listener
    )
}
