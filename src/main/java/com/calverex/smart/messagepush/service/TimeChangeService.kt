package com.calverex.smart.messagepush.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.calverex.smart.api.MicroContext

/**
 * Tells its listener when the phone's time, date or time zone is changed, so that the message
 * push sets the devices' clocks again. start registers once, on the application.
 */
class TimeChangeService {

    private var listener: (() -> Unit)? = null
    private var receiver: BroadcastReceiver? = null

    fun setTimeChangeListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun start() {
        if (receiver != null) {
            return
        }
        val r = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                listener?.invoke()
            }
        }
        receiver = r
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        MicroContext.getApplication().registerReceiver(r, filter)
    }
}
