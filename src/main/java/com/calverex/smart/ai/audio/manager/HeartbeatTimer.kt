/*
 * Sends one heartbeat for a recording session by publishing a fixed value on the device's
 * record_control data point through the manager's suspending publish. It skips sending and logs a
 * warning when that data point id comes back empty, and it only logs publish failures.
 */
package com.calverex.smart.ai.audio.manager

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L

internal suspend fun heartbeatTimer(deviceId: String, uuid: String) {
    try {
        val dpId = EarphonePro1v1RecordManager.dpIdOf(deviceId, "record_control")
        if (dpId.isNotEmpty()) {
            val dpsRecording = JSON.toJSONString(mutableMapOf(dpId to "4"))
            L.i("EarphonePro1v1RecordManager", "startHeartbeat uuid:$uuid dps:$dpsRecording")
            // Suspends until the publish callback resumes; an error thrown here lands in the catch
            // below and is logged, not rethrown.
            EarphonePro1v1RecordManager.publishDpsSuspendOf(uuid, dpsRecording)
            L.i("EarphonePro1v1RecordManager", "heartbeat publishDps uuid:$uuid")
        } else {
            L.w("EarphonePro1v1RecordManager", "Cannot send heartbeat, dpId for RECORD_DP not found for device: $deviceId")
        }
    } catch (e: Exception) {
        L.i("EarphonePro1v1RecordManager", "heartbeat publishDps uuid:$uuid failed: ${e.message}")
    }
}
