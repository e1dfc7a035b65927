package com.calverex.smart.earphone.enhance.manager

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.ability.NativeAbilityManager
import com.calverex.smart.earphone.enhance.api.bean.ttt.PhoneBatteryInfo
import com.calverex.smart.earphone.enhance.common.util.BatteryMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Battery low notification manager
 * Monitors battery level and sends notification to web when battery is <= 20%
 * Notifications are sent at most once per day
 */
object BatteryLowNotificationManager {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so monitoring can
     * be started again.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    @Volatile
    private var monitorJob: Job? = null

    /**
     * Check battery level and send notification if conditions are met
     * @param level Battery level
     */
    private fun checkAndNotify(level: Double) {
        // The threshold is inclusive: a level of exactly 20.0 counts as low.
        if (level <= 20.0) {
            val currentTime = System.currentTimeMillis()
            // Defaults to 0 when nothing is stored, so the first low reading always notifies.
            val lastNotificationTime = PreferencesUtil.getLong(
                "last_battery_low_notification_time",
                0L
            )

            val timeSinceLastNotification = currentTime - lastNotificationTime

            // 86400000 ms is 24 hours. For example, a low reading 23 hours after the last
            // notification is skipped, and one 25 hours after is sent.
            if (timeSinceLastNotification >= 86400000L) {
                L.i(
                    "BatteryLowNotificationManager",
                    "checkAndNotify: battery level is $level%, sending notification to web"
                )
                notifyWeb(level)
                // Stored only after notifyWeb returns, so if notifyWeb throws, the 24-hour wait
                // does not start.
                PreferencesUtil.set("last_battery_low_notification_time", currentTime)
            } else {
                val hoursSinceLastNotification = ((86400000L - timeSinceLastNotification) / 3.6E6).toInt()
                val skipMessage =
                    "checkAndNotify: battery level is $level%, but notification was sent " +
                    "$hoursSinceLastNotification hours ago, skipping"
            }
        }
    }

    /**
     * Notify web of low battery
     */
    private fun notifyWeb(level: Double) {
        NativeAbilityManager.getInstance().notifyBatteryInfo(PhoneBatteryInfo(true, level))
    }

    /**
     * Start battery monitoring
     * Checks initial battery level and monitors for changes
     */
    @Synchronized
    fun startMonitoring() {
        monitorJob?.cancel()
        monitorJob = scope.launch {
            try {
                // Check initial battery level immediately
                val initialLevel = BatteryMonitor.getCurrentBatteryLevel()

                // The current level is checked once before collecting, so a battery that is
                // already low is reported without waiting for a change.
                checkAndNotify(initialLevel)
                BatteryMonitor.start()

                // Monitor battery changes via BatteryMonitor flow
                launch {
                    BatteryMonitor.getBatteryLevelFlow().collect { level ->
                        checkAndNotify(level)
                    }
                }
            } catch (e: Exception) {
                L.e(
                    "BatteryLowNotificationManager",
                    "startMonitoring: error starting battery monitoring",
                    e
                )
            }
        }
    }

    /**
     * Stop battery monitoring
     */
    @Synchronized
    fun stopMonitoring() {
        monitorJob?.cancel()
        monitorJob = null
    }
}
