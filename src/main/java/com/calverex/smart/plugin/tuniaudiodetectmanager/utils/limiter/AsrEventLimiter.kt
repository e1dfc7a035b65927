/*
 * Filters ASR status updates: some reach the callback at once and the rest go through the base
 * class's time throttle. The previous id comes from pending data, which emit clears, so it only
 * reflects an update not yet delivered.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter

import com.calverex.smart.earphone.enhance.api.bean.RealTimeTransferStatus

class AsrEventLimiter(callback: OnEventLimiterCallback) : EventLimiter(callback) {
    override fun offer(data: Any) {
        if (!enabled.get()) return
        val lastStatus = pendingData.get() as? RealTimeTransferStatus
        val lastId = lastStatus?.asrId

        if (data is RealTimeTransferStatus) {
            val id = data.asrId
            val phase = data.phase.toInt()
            val status = data.status.toInt()
            val text = data.text
            val translateText = data.translateText

            // Status values other than 1 and 2 are dropped without being stored, as are phases
            // other than 4 and 5 under status 1.
            when (status) {
                1 -> {
                    when (phase) {
                        4 -> if (!text.isNullOrEmpty() && lastId != id) emit(data) else super.offer(
                            data
                        )

                        5 -> if (!translateText.isNullOrEmpty() && lastId != id) emit(
                            data
                        ) else super.offer(data)
                    }
                }

                2 -> {
                    if (phase == 0) emit(data) else super.offer(data)
                }
            }
        }
    }
}
