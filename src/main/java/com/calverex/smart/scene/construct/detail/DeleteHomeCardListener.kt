package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * Result callbacks for deleting a home card; both outcomes are only logged, and the Boolean result
 * is ignored.
 */
private class DeleteHomeCardListener : Business.ResultListener<Boolean> {
    /**
     * Handles the successful response from the delete home card API.
     * Log success message.
     *
     * @param bizResponse The business response.
     * @param result The boolean result.
     * @param apiName The API name.
     *
     * @return None.
     */
    override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
        // The result value is not checked, so a false result is still logged as success.
        L.i("EditScene", "deleteHomeCardSuccess")
    }

    /**
     * Handles the failure response from the delete home card API.
     * Log error message.
     *
     * @param bizResponse The business response.
     * @param result The boolean result.
     * @param apiName The API name.
     *
     * @return None.
     */
    override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
        L.i("EditScene", "deleteHomeCardFailure: ${bizResponse?.errorMsg}")
    }

}
