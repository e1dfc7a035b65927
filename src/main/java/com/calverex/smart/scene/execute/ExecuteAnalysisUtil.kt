package com.calverex.smart.scene.execute

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.execute.model.ExecuteStatus
import java.util.Collections

/**
 * The records of a scene run: the path it took (local or cloud), each command sent with its
 * target, result and channel, and the run's status, which closes the run and writes its summary
 * to the log.
 */
object ExecuteAnalysisUtil {

    private const val TAG = "ExecuteScene.analysis"

    /** Zigbee standard scenes (gid, sid) that a gateway has run: they are not sent again. */
    val zigbeeSuccesses: MutableSet<Pair<String, String>> =
        Collections.synchronizedSet(mutableSetOf())

    private val records: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Volatile
    private var executeType: String? = null

    @Volatile
    private var startTime = 0L

    fun startExecute(type: String) {
        executeType = type
        startTime = System.currentTimeMillis()
    }

    fun record(targetId: String, targetType: String, status: Int, protocolType: String) {
        records.add("$targetType:$targetId:$protocolType:$status")
    }

    fun recordStatus(sceneId: String, status: ExecuteStatus) {
        val cost = if (startTime > 0) System.currentTimeMillis() - startTime else 0
        val done = synchronized(records) { records.toList().also { records.clear() } }
        L.i(TAG, "scene{ $sceneId } $status, type: $executeType, cost: ${cost}ms, records: $done")
        executeType = null
        startTime = 0L
    }
}
