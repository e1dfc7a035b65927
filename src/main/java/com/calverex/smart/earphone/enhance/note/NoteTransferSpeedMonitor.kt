/*
 * Ends a transfer whose reported speed stays at zero for ten seconds: the first zero reading
 * starts a timer, any nonzero reading clears it, and onTerminate gets the last device id.
 */
package com.calverex.smart.earphone.enhance.note

import com.calverex.smart.android.common.utils.L
import java.util.concurrent.TimeUnit

class NoteTransferSpeedMonitor(private val onTerminate: (String) -> Unit) {

    private val thresholdMillis = TimeUnit.SECONDS.toMillis(10)

    private var lowSpeedStartTime: Long? = null

    private fun checkLowSpeedDuration() {
        val currentTime = System.currentTimeMillis()

        val startTime = lowSpeedStartTime
        if (startTime == null) {
            lowSpeedStartTime = currentTime
        } else {
            val duration = currentTime - startTime
            // Checked only when a zero reading arrives: zeros at 0 s, 9 s and 10 s fire at the 10
            // s one.
            if (duration >= thresholdMillis) {
                L.e("NoteTransferSpeedMonitor", "NOTE_AP_SPEED_EXCEPTION duration:$duration")
                onTerminate.invoke(deviceId ?: "")
                // Reset so the next zero starts a fresh ten-second window.
                resetLowSpeedTimer()
            }
        }
    }

    fun resetLowSpeedTimer() {
        lowSpeedStartTime = null
    }

    private var deviceId: String? = null

    fun onSpeedUpdate(devId: String, currentSpeed: Int) {
        deviceId = devId
        if (currentSpeed == 0) {
            checkLowSpeedDuration()
        } else  {
            resetLowSpeedTimer()
        }
    }

}
