package com.calverex.smart.device.list.block

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

/**
 * The device list's logic bound to the list's activity for the list owner's life: when Bluetooth is
 * turned on or off, the list's data is loaded again, since the Bluetooth devices' state changes with
 * it.
 */
class DeviceLogicBlock(private val activity: FragmentActivity) : SimpleLifecycleWrapper() {

    private var registered = false

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) ?: 0
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                logInfo("DeviceLogicBlock => bluetooth state $state")
                serviceOf<AbsDeviceDataService>()?.deviceDataApi?.refresh()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        if (!registered) {
            activity.registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            registered = true
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        if (registered) {
            registered = false
            activity.unregisterReceiver(bluetoothReceiver)
        }
    }
}
