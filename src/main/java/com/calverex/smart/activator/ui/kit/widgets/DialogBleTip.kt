package com.calverex.smart.activator.ui.kit.widgets

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment
import unnamed.ActivatorStrings
import unnamed.BluetoothPermissionHelper
import unnamed.BluetoothUtil

/**
 * The tip that a Bluetooth pairing needs the Bluetooth permission and Bluetooth on (written from
 * the reset pages' calls). Its button asks for what is missing: the permission first (the page
 * hears the answer under request code 274), then the system's switch. A refresh closes it once
 * both are there.
 */
class DialogBleTip(context: Context, private val fragment: Fragment? = null) : AlertDialog(context) {

    init {
        setMessage(context.getString(ActivatorStrings.bluetooth_on_failure))
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(ActivatorStrings.ty_confirm)) { _, _ -> askForMissing() }
    }

    private fun askForMissing() {
        if (!BluetoothPermissionHelper.hasBlePermission(context)) {
            fragment?.requestPermissions(BluetoothPermissionHelper.blePermissions(), 274)
        } else if (!BluetoothUtil.isEnabled(context)) {
            context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun refreshState() {
        if (BluetoothPermissionHelper.hasBlePermission(context) && BluetoothUtil.isEnabled(context)) {
            dismiss()
        }
    }

    fun refresh() = refreshState()
}
