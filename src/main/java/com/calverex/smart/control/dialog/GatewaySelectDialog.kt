package com.calverex.smart.control.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

/** A list of gateways under a title; choosing one tells the callback its index and name. */
fun showGatewaySelectDialog(context: Context, title: String, names: List<String>, callBack: OnDialogCallBack): Dialog {
    val items = names.toTypedArray<CharSequence>()
    return AlertDialog.Builder(context)
        .setTitle(title)
        .setItems(items) { _, which -> callBack.onSelect(which, items[which]) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> callBack.onCancel() }
        .setOnCancelListener { callBack.onCancel() }
        .show()
}

/** A list of devices under a title; choosing one tells the callback its index and name (onOptionSelected). */
fun showDeviceSelectDialog(context: Context, title: String, names: List<String>, callBack: OnDialogCallBack): Dialog {
    val items = names.toTypedArray<CharSequence>()
    return AlertDialog.Builder(context)
        .setTitle(title)
        .setItems(items) { _, which -> callBack.onOptionSelected(which, items[which]) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> callBack.onCancel() }
        .setOnCancelListener { callBack.onCancel() }
        .show()
}
