package com.calverex.sdk.aistream

import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo
import com.calverex.smart.android.aistream.data.UserDataAttribute
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * Business result listener for creating session token
 */
internal class CreateSessionResultListener(
    private val callback: SessionCallback?,
    private val stream: ThingAiStream,
    private val userDataAttributes: List<UserDataAttribute>?
) : Business.ResultListener<ThingAgentTokenInfo> {

    override fun onFailure(
        bizResponse: BusinessResponse,
        bizResult: ThingAgentTokenInfo?,
        apiName: String?
    ) {
        // Every failure is reported with the fixed code 39003; the server's own error code is
        // dropped and only its message is forwarded, or "" when it has none.
        callback?.onError(
            39003,
            bizResponse.errorMsg ?: ""
        )
    }

    override fun onSuccess(
        bizResponse: BusinessResponse,
        bizResult: ThingAgentTokenInfo,
        apiName: String?
    ) {
        // A token with no bizConfig is treated the same as a missing token, so
        // handleAgentTokenForSession only ever receives a non-empty agentToken and a non-null
        // bizConfig.
        if (bizResult.agentToken.isNullOrEmpty() || bizResult.bizConfig == null) {
            L.i("ai_stream_ThingAiStreamManager", "Agent token is null or empty")
            callback?.onError(
                39003,
                "Agent token is null or empty"
            )
            return
        }
        // Session handling is delegated to the stream, passing 0 and false unchanged along with
        // the caller's attributes and callback.
        stream.handleAgentTokenForSession(0, bizResult, userDataAttributes, false, callback)
    }
}
