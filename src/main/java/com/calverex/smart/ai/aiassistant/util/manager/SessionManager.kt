/*
 * Starts an AI stream session in two asynchronous steps: it first requests an agent token, then
 * creates a session from the returned token info. Results go to a SessionManagerCallback. Error
 * code 39004 means the stream is not connected, and 39003 means the token step failed. Errors from
 * session creation are passed on unchanged.
 */
package com.calverex.smart.ai.aiassistant.util.manager

import com.calverex.sdk.aistream.IThingAiStream
import com.calverex.sdk.aistream.SessionCallback
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo
import com.calverex.sdk.aistream.business.AgentTokenRequestParams
import com.calverex.smart.android.aistream.data.UserDataAttribute
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

object SessionManager {
    @JvmStatic
    fun startSession(stream: IThingAiStream?, requestParams: AgentTokenRequestParams, userData: List<UserDataAttribute>?,callback: SessionManagerCallback?) {
        // Only a ThingAiStream is checked for a connection. Any other IThingAiStream goes straight
        // to the token request, and a null stream makes the else branch do nothing, so no callback
        // fires.
        if (stream is ThingAiStream && !stream.isConnected()) {
            L.e("SessionManager", "Not connected")
            callback?.onError(39004, "Not connected")

        } else {
            stream?.requestAgentToken(requestParams,
                object : Business.ResultListener<ThingAgentTokenInfo> {
                    override fun onFailure(bizResponse: BusinessResponse, tokenInfo: ThingAgentTokenInfo?, reason: String?) {
                        // A failed token request maps to 39003 with the server's message, or an
                        // empty string when that message is null.
                        callback?.onError(39003,  bizResponse.errorMsg ?: "")
                    }

                    override fun onSuccess(response: BusinessResponse?, bizResult: ThingAgentTokenInfo, extra: String?) {
                        // A non-empty token and a bizConfig are both required before a session is
                        // created. If either is missing, 39003 is reported and the flow stops.
                        if (bizResult.agentToken.isNullOrEmpty() || bizResult.bizConfig == null) {
                            L.i("SessionManager", "Agent token is null or empty")
                            callback?.onError(39003, "Agent token is null or empty")

                        } else {
                            val extParams = bizResult.extParams ?: emptyMap<String, Any>()
                            // chatId is parsed from the string form of the value. For example, 42
                            // or "42" becomes 42L, while a missing key or "abc" gives null.
                            val chatId: Long? = extParams["chatId"]?.let { value ->
                                value.toString().toLongOrNull()
                            }
                            // onChatId fires before createSession, so the caller receives the id,
                            // possibly null, even if session creation later fails.
                            callback?.onChatId(chatId)

                            stream?.createSession(
                                0, bizResult, userData,
                                false,

                                object : SessionCallback {

                                    override fun onError(errorCode: Int, errorMessage: String) {
                                        // Session-creation errors keep the stream's own codes and
                                        // are not remapped to 3900x.
                                        callback?.onError(errorCode, errorMessage)

                                    }

                                    override fun onSuccess(
                                        sessionId: String, sendDataChannels: Map<String, Int>, revDataChannels: Map<String, Int>) {

                                        // extParams is the same map used for chatId, or an empty
                                        // map when the token info had none.
                                        callback?.onSessionCreated(sessionId,extParams,sendDataChannels,revDataChannels)

                                    }
                                })
                        }
                    }
                })
        }
    }


    /**
     * On success, onChatId arrives first and onSessionCreated follows. Any failure ends the flow
     * through onError.
     */
    interface SessionManagerCallback {
        fun onSessionCreated(
            sessionId: String,
            extParams: Map<String, Any>,
            sendDataChannels: Map<String, Int>,
            revDataChannels: Map<String, Int>
        )
        fun onChatId(chatId: Long?)
        fun onError(errorCode: Int, errorMessage: String)
    }


}
