/*
 * Wraps one asynchronous gateway request, version 1.0, whose result is the WebSocket host
 * delivered as a String to the caller's listener.
 */
package com.calverex.smart.ws.channel.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

class WSChannelBusiness : Business() {
    fun getWebSocketHost(resultListener: Business.ResultListener<String>) {
        val apiParams: ThingApiParams = ApiParams(API_NAME_WEB_SOCKET_HOST, "1.0")
        // Marks the call as needing the user's session.
        apiParams.setSessionRequire(true)
        asyncRequest(apiParams, String::class.java, resultListener)
    }

    companion object {
        private const val API_NAME_WEB_SOCKET_HOST = "thing.m.aispeech.gateway.ws.domain"
    }
}
