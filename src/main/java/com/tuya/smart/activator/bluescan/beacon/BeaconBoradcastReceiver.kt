/*
 * Starts a beacon scan through the shared BeaconScanManager only when a received intent's action
 * equals ACTION_FIND_DEVICE; null intents and other actions are ignored.
 */
package com.tuya.smart.activator.bluescan.beacon

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import unnamed.BeaconScanManager

/**
 * 由外界触发进行beacon 的扫描请求
 */
class BeaconBoradcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        if (ACTION_FIND_DEVICE == intent.action) {
            BeaconScanManager.getInstance().startScan()
        }
    }

    companion object {
        /**
         * JvmField exposes this action as a plain static field to Java callers.
         */
        @JvmField
        val ACTION_FIND_DEVICE = "beacon_find_device"
    }
}
