package com.calverex.smart.messagepush.sport

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.impl.SportTrendCode

/**
 * Reads a watch's reported data points (by code) for its sport: the heart rate reports give the
 * average, highest and lowest rate that the sport's record (SportUtils.buildExerciseRecord) carries.
 * The figures cover the reports since the app started (0 before any).
 */
object SportDpsParse {

    @JvmField
    var heartRateAverage = 0

    @JvmField
    var heartRateMax = 0

    @JvmField
    var heartRateMin = 0

    private var heartRateCount = 0
    private var heartRateSum = 0L

    @JvmStatic
    fun parseDps(devId: String, dps: Map<String, Any?>) {
        val rate = dps[SportTrendCode.HEART_RATE.code]?.toString()?.toDoubleOrNull()?.toInt() ?: return
        if (rate <= 0) {
            return
        }
        synchronized(this) {
            heartRateCount++
            heartRateSum += rate
            heartRateAverage = (heartRateSum / heartRateCount).toInt()
            heartRateMax = maxOf(heartRateMax, rate)
            heartRateMin = if (heartRateMin == 0) rate else minOf(heartRateMin, rate)
        }
        L.i("MessagePush_TAG", "heart rate devId:$devId rate:$rate avg:$heartRateAverage")
    }
}
