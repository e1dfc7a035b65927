/*
 * Handles the connection-info response. On success it logs the username and client id and hands
 * the info, with clientType and localKey, to stream.handleConnectionWithInfo. On failure it logs
 * the server's code and message and reports an error to the callback.
 */
package com.calverex.sdk.aistream

import com.calverex.smart.android.aistream.ThingStreamConnectInfo
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * Business result listener for connection information
 */
internal class ConnectionInfoResultListener(
    private val callback: ConnectCallback?,
    private val stream: ThingAiStream,
    private val clientType: Int,
    private val localKey: String
) : Business.ResultListener<ThingStreamConnectInfo> {

    override fun onFailure(
        bizResponse: BusinessResponse,
        bizResult: ThingStreamConnectInfo?,
        apiName: String?
    ) {
        // The null fallbacks keep the log line readable and give the callback a non-null
        // errorMsg.
        val errorCode = bizResponse.errorCode ?: ""
        val errorMsg = bizResponse.errorMsg ?: ""
        L.w("ai_stream_ThingAiStreamManager", "Connection info request failed: $errorCode $errorMsg")
        // The server's error code appears only in the log. The callback always receives 39003 with
        // the message, or "" when there is none.
        callback?.onError(
            39003,
            errorMsg
        )
    }

    override fun onSuccess(
        bizResponse: BusinessResponse,
        bizResult: ThingStreamConnectInfo,
        apiName: String?
    ) {
        L.i("ai_stream_ThingAiStreamManager", "Connection info received: ${bizResult.username}, clientId: ${bizResult.clientId}")
        stream.handleConnectionWithInfo(bizResult, clientType, localKey, callback)
    }
}
