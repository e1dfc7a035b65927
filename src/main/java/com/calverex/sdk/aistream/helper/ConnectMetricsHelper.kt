/*
 * Callers bracket each phase with its start and end call, then connectEnd logs one line with the
 * user name from the connect info and the three times in ms. Nothing is reset between connects, so
 * a reused helper logs old phase costs unless they are measured again.
 */
package com.calverex.sdk.aistream.helper

import android.os.SystemClock
import com.calverex.smart.android.aistream.ThingStreamConnectInfo
import com.calverex.smart.android.common.utils.L

/**
 * Times one connect: the whole of it, the connect-info request and the socket, and logs them when
 * the connect ends.
 */
class ConnectMetricsHelper {

    private var connectStart = 0L
    private var atopStart = 0L
    /**
     * -1 means the phase never ended, and the log shows -1 as is.
     */
    private var atopCost = -1L
    private var socketStart = 0L
    private var socketCost = -1L
    private var username: String? = null

    fun connectStart() {
        connectStart = SystemClock.elapsedRealtime()
    }

    fun atopStart() {
        atopStart = SystemClock.elapsedRealtime()
    }

    fun atopEnd(connectInfo: ThingStreamConnectInfo?) {
        username = connectInfo?.username
        if (atopStart > 0) atopCost = SystemClock.elapsedRealtime() - atopStart
    }

    fun socketStart() {
        socketStart = SystemClock.elapsedRealtime()
    }

    fun socketEnd() {
        if (socketStart > 0) socketCost = SystemClock.elapsedRealtime() - socketStart
    }

    fun connectEnd() {
        // A connect whose start was never recorded logs a total of -1.
        val total = if (connectStart > 0) SystemClock.elapsedRealtime() - connectStart else -1L
        L.i("ai_stream_ConnectMetrics", "connect $username total: $total atop: $atopCost socket: $socketCost")
    }
}
