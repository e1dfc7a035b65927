package com.calverex.smart.doorlock.ipc.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/**
 * Reports how a door lock's call went: received, dropped (with the reason's code: 1001 a photo lock,
 * 2001 no camera angle) or its page opened. The event names are chosen here (no file names them);
 * without a stat service nothing is reported.
 */
object DoorLockStatUtils {
    private const val EVENT = "doorlock_ipc_call"

    fun statCallReceived() {
        report("received", null)
    }

    fun statCallFailed(code: String) {
        report("failed", code)
    }

    fun statOpenCallPage() {
        report("open_page", null)
    }

    private fun report(stage: String, code: String?) {
        val attributes = mutableMapOf<String, Any>("stage" to stage)
        code?.let { attributes["code"] = it }
        MicroContext.getService<StatService>(StatService::class.java.name)?.reportEvent(EVENT, attributes)
    }
}
