/*
 * Sends the network requests for stream connection settings and agent tokens, and passes
 * connection results back to the stream manager. fetchConnectionInfo calls requestConnectInfo, and
 * on a non-null result it stamps the result with a local key and the client type before handing it
 * to ThingStreamManager.reconnect. A failure or a null result goes through notifyFailure instead,
 * which also calls reconnect, with an otherwise empty info carrying an error code.
 * requestAgentToken is independent and gives its result straight to the caller's listener.
 */
package com.calverex.sdk.aistream.business

import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo
import com.calverex.sdk.aistream.helper.UserNameHelper
import com.calverex.smart.android.aistream.ConnectionInfoProvider
import com.calverex.smart.android.aistream.ThingStreamConnectInfo
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse

object ThingStreamRequest : Business(), ConnectionInfoProvider {

    private val TAG: String = "ai_stream_ThingStreamRequest"

    /**
     * Error code set by notifyFailure on the info handed to reconnect when the fetch fails or
     * returns nothing.
     */
    private const val REQUEST_FAILED: Int = 6

    override fun fetchConnectionInfo(clientType: Int, username: String?) {
        L.i(TAG, "fetchConnectionInfo() clientType: $clientType, username: $username")

        requestConnectInfo(
            clientType,
            username,
            object : Business.ResultListener<ThingStreamConnectInfo> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ThingStreamConnectInfo?,
                    apiName: String?
                ) {
                    L.w(TAG, "fetchConnectionInfo failed: ${bizResponse?.errorCode} ${bizResponse?.errorMsg}")
                    notifyFailure(clientType, username)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ThingStreamConnectInfo?,
                    apiName: String?
                ) {
                    if (bizResult != null) {
                        // The local key is derived from the clientType and username the fetch was
                        // made with, not from fields of the response.
                        val localKey = UserNameHelper.getLocalKey(clientType, username)
                        bizResult.localKey = localKey
                        bizResult.clientType = clientType
                        L.i(
                            TAG,
                            "Reconnecting to stream with username: ${bizResult.username} and clientId: ${bizResult.clientId}"
                        )
                        ThingStreamManager.getInstance().reconnect(bizResult, null)
                    } else {
                        L.w(TAG, "fetchConnectionInfo returned null result")
                        notifyFailure(clientType, username)
                    }
                }
            }
        )
    }

    private fun notifyFailure(clientType: Int, username: String?) {
        // Only clientType, username and errorCode are filled in, so reconnect receives the
        // original request identity plus REQUEST_FAILED.
        val streamConnectInfo = ThingStreamConnectInfo()
        streamConnectInfo.clientType = clientType
        streamConnectInfo.username = username
        streamConnectInfo.errorCode = REQUEST_FAILED
        ThingStreamManager.getInstance().reconnect(streamConnectInfo, null)
    }

    fun requestAgentToken(
        api: String,
        apiVersion: String,
        ownerId: String,
        aiSolutionCode: String?,
        extParams: Map<String, String>?,
        listener: Business.ResultListener<ThingAgentTokenInfo>
    ) {
        val params = ApiParams(api, apiVersion)
        // The session id is taken from the params object itself and sent as post data alongside
        // ownerId.
        params.putPostData("sessionId", params.session)
        params.putPostData("ownerId", ownerId)
        // An empty extra map is skipped the same as null, so no extParams key is sent in either
        // case.
        if (extParams != null && extParams.isNotEmpty()) {
            params.putPostData("extParams", extParams)
        }
        // A null aiSolutionCode leaves the key out rather than sending a null value.
        aiSolutionCode?.let { params.putPostData("aiSolutionCode", it) }

        asyncRequest(params, ThingAgentTokenInfo::class.java, listener)
    }

    // The device id is only sent for client type 1
    fun requestConnectInfo(clientType: Int, devId: String?, listener: Business.ResultListener<ThingStreamConnectInfo>) {
        val api: ThingApiParams = ApiParams("m.thing.aigc.basic.server.config.info", "1.0")
        if (clientType == 1) {
            api.putPostData("deviceId", devId)
        }
        // bizTag is sent as 0 for every client type.
        api.putPostData("bizTag", 0)
        asyncRequest(api, ThingStreamConnectInfo::class.java, listener)
    }
}
