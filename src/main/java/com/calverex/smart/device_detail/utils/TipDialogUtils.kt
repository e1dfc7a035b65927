/*
 * Shows a confirm-and-cancel dialog built from three of this module's string resources; both
 * listener callbacks are empty, so neither button triggers any work here.
 */
package com.calverex.smart.device_detail.utils

import android.app.Activity
import com.calverex.smart.device_detail.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

fun showTipDialog(mContext: Activity) {
    FamilyDialogUtils.showConfirmAndCancelDialog(
        mContext,
        mContext.getString(R.string.b),
        mContext.getString(R.string.a),
        mContext.getString(R.string.c),
        object : FamilyDialogUtils.ConfirmAndCancelListener {
            override fun onConfirmClick() {}
            override fun onCancelClick() {}
        })
}
