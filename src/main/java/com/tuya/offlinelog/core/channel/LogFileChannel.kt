/*
 * Adapts a LogWorker.ILog to IEventChannel, sending each received Event straight to it without
 * conversion.
 */
package com.tuya.offlinelog.core.channel

import android.support.annotation.Keep
import com.tuya.offlinelog.core.Event
import com.tuya.offlinelog.core.worker.LogWorker

@Keep
class LogFileChannel(private val log: LogWorker.ILog) : IEventChannel {

    override fun outputLog(event: Event) {
        log.send(event)
    }

}
