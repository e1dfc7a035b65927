package com.calverex.smart.earphone.enhance.common.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.calverex.smart.api.MicroContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The phone's battery level in percent, read from the system's battery broadcast. NaN when the
 * system has not told the level yet.
 */
object BatteryMonitor {
    private val batteryLevel = MutableStateFlow<Double?>(null)
    private var receiver: BroadcastReceiver? = null

    private fun levelOf(intent: Intent?): Double {
        val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        return if (level < 0 || scale <= 0) Double.NaN else level * 100.0 / scale
    }

    fun getCurrentBatteryLevel(): Double =
        levelOf(MicroContext.getApplication().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)))

    /** Starts listening for level changes; a second start keeps the first listener. */
    @Synchronized
    fun start() {
        if (receiver != null) return
        val batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val level = levelOf(intent)
                if (!level.isNaN()) batteryLevel.value = level
            }
        }
        receiver = batteryReceiver
        MicroContext.getApplication().registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    /** The level on every change after start(), the latest one first. */
    fun getBatteryLevelFlow(): Flow<Double> = batteryLevel.filterNotNull()
}
