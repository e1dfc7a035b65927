package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * Listener for adding a home card via the API.
 * Logs success and error messages.
 */
internal class AddHomeCardListener : Business.ResultListener<JSONObject> {
    /**
     * Handles the successful response from the add home card API.
     * Check for error message and log accordingly; nothing is logged without a result.
     *
     * @param bizResponse The business response.
     * @param result The JSON result.
     * @param apiName The API name.
     *
     * @return None.
     */
    override fun onSuccess(bizResponse: BusinessResponse?, result: JSONObject?, apiName: String?) {
        if (result != null) {
            // Success here means only that the call returned; a non-empty errorMsg in the body is
            // still logged as a failure.
            val errorMsg = result.getString("errorMsg")
            if (errorMsg.isNullOrEmpty()) {
                L.i("EditScene", "addHomeCardSuccess")
            } else {
                L.i("EditScene", "addHomeCardFailure: $errorMsg")
            }
        }
    }

    /**
     * Handles the failure response from the add home card API.
     * Log error message.
     *
     * @param bizResponse The business response.
     * @param result The JSON result.
     * @param apiName The API name.
     *
     * @return None.
     */
    override fun onFailure(bizResponse: BusinessResponse?, result: JSONObject?, apiName: String?) {
        // Only the message is logged; the failure is not passed to the caller or retried.
        L.i("EditScene", "addHomeCardFailure: ${bizResponse?.errorMsg}")
    }

}
