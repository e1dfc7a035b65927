package com.calverex.smart.efficiency.translation.asr

import com.calverex.smart.efficiency.translation.asr.bean.IWSListener
import com.calverex.smart.efficiency.translation.asr.bean.ManagerContext
import com.alibaba.fastjson.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stand-in for the transcription tasks' socket to the cloud's speech service (server: the speech
 * recognition and translation service can't be had, and the cloud's stand-in has no socket). It
 * never connects: each request's messages go nowhere, and the first one sent for a request is
 * answered on its listener with an error (-3), so the task reports its failure instead of waiting.
 */
object WSManager {

    private const val NOT_CONNECTED = -3

    private val connected = AtomicBoolean(false)
    private val listeners = ConcurrentHashMap<String, IWSListener>()
    private val failed = ConcurrentHashMap.newKeySet<String>()

    fun isEffectiveConnected(): AtomicBoolean = connected

    /** No service is reachable: the socket stays closed. */
    fun initConnect() {
        connected.set(false)
    }

    fun setWSListener(requestId: String, listener: IWSListener) {
        listeners[requestId] = listener
    }

    fun deleteWS(requestId: String) {
        listeners.remove(requestId)
        failed.remove(requestId)
    }

    fun getStartMessage(context: ManagerContext): String = JSONObject().apply {
        put("type", "start")
        put("requestId", context.requestId)
        put("agentId", context.agentId)
        put("originalLanguage", context.originalLanguage)
        put("targetLanguage", context.targetLanguage)
        put("sampleRate", context.sampleRate)
        put("channel", context.channel)
        put("audioFormat", context.audioFormat)
    }.toJSONString()

    fun getStopMessage(requestId: String): String = JSONObject().apply {
        put("type", "stop")
        put("requestId", requestId)
    }.toJSONString()

    fun pushBinaryData(requestId: String, data: ByteArray): String = JSONObject().apply {
        put("type", "audio")
        put("requestId", requestId)
        put("size", data.size)
    }.toJSONString()

    fun sendWebSocketMessage(requestId: String, message: String) {
        if (!connected.get() && failed.add(requestId)) {
            listeners[requestId]?.onError(NOT_CONNECTED, "speech service not connected")
        }
    }
}
