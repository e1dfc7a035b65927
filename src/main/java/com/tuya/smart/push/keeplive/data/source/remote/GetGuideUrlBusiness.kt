package com.tuya.smart.push.keeplive.data.source.remote

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.push.keeplive.data.source.remote.bean.GetGuideUrlResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetGuideUrlBusiness : Business() {

    /**
     * Bridges the callback API to a coroutine. It resumes at most once per request, either with a
     * value or with an exception.
     */
    class GuideUrlCallback(private val continuation: CancellableContinuation<String?>) :
        Business.ResultListener<GetGuideUrlResult> {
        override fun onFailure(
            response: BusinessResponse?,
            result: GetGuideUrlResult?,
            urlError: String?
        ) {
            L.e(TAG, "onFailure.")
            continuation.resumeWithException(Exception("errorCode: ${response?.errorCode}, errorMsg: ${response?.errorMsg}"))
        }

        override fun onSuccess(
            response: BusinessResponse?,
            result: GetGuideUrlResult?,
            urlError: String?
        ) {
            // A success with no parsed body is treated as a failure, so callers never receive a
            // silent null from a missing result.
            if (result == null) {
                continuation.resumeWithException(Exception("errorCode: ${response?.errorCode}, errorMsg: ${response?.errorMsg}"))
            } else {
                // The value itself may still be null if the server sends a null URL.
                continuation.resume(result.keepAliveGuideUrl)
            }
        }
    }

    suspend fun fetchGuideUrl(platform: String): String? {
        return suspendCancellableCoroutine { continuation ->
            // Step 1: 构建请求参数
            val api = "tuya.m.client.info.by.platform"
            val version = "1.0"
            val params = ApiParams(api, version)
            // This request needs a logged-in session.
            params.setSessionRequire(true)
            params.putPostData("platform", platform)
            // Step 2: Call asynchronous network call
            asyncRequest(params, GetGuideUrlResult::class.java, GuideUrlCallback(continuation))
        }
    }

    companion object {
        private val TAG = GetGuideUrlBusiness::class.java.simpleName
    }
}
