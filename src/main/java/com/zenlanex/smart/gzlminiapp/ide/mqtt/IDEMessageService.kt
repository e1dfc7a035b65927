package com.zenlanex.smart.gzlminiapp.ide.mqtt

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The remote debugger's messages to the IDE: calls (kept by id until the IDE answers them) and
 * answers, sent over [MqttClientService]; the debugged mini app's info and its JS environment.
 */
class IDEMessageService private constructor() {

    private val nextId = AtomicInteger(1)
    private val pending = ConcurrentHashMap<String, IGZLResultCallback2<Any?>>()

    /** The JS environment of the debugged mini app, while one runs. */
    var environment: GZLIDEV8Environment? = null

    /** The debugged mini app's info as the IDE gave it. */
    var miniAppInfo: MiniAppInfo? = null
        private set

    fun updateMiniAppInfo(info: MiniAppInfo?) {
        miniAppInfo = info
    }

    /** Sends [request] (numbered when it has no id); [callback] hears the IDE's answer. */
    fun sendRequest(request: SocketRequest, callback: IGZLResultCallback2<Any?>?) {
        val id = request.id ?: nextId.getAndIncrement().toString().also { request.id = it }
        request.token = MqttClientService.token
        callback?.let { pending[id] = it }
        MqttClientService.instance.sendMessage(JSON.toJSONString(request))
    }

    /** Sends an answer to one of the IDE's calls. */
    fun sendResponse(response: SocketResponse) {
        response.token = MqttClientService.token
        MqttClientService.instance.sendMessage(JSON.toJSONString(response))
    }

    /** The IDE's answer to a call: handed to the call's callback (its error, or itself). */
    fun onResponse(response: SocketResponse) {
        val callback = response.id?.let { pending.remove(it) } ?: return
        if (response.error != null) callback.onError(response.error) else callback.onSuccess(response)
    }

    /** Ends the session: calls still waiting are dropped and the link closed. */
    fun stop() {
        pending.clear()
        environment = null
        MqttClientService.instance.disconnect()
    }

    companion object {
        @JvmField
        val instance = IDEMessageService()

        @JvmStatic
        fun getInstance(): IDEMessageService = instance
    }
}
