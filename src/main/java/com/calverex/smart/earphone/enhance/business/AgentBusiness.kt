/*
 * Sends a session-bound request that updates the agent endpoint for an owner, and passes the
 * Boolean outcome to the caller's listener.
 */
package com.calverex.smart.earphone.enhance.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class AgentBusiness : Business() {
    private val endpointApi = "m.wearable.agent.endpoint.update"

    fun updateEndpoint(
        ownerId: String,
        extParams: Map<String, String>,
        resultListener: ResultListener<Boolean>
    ) {
        val params = ApiParams(endpointApi, "1.0")
        params.sessionRequire = true
        params.putPostData("ownerId", ownerId)
        // extParams goes out as one map under the single key "extParams".
        params.putPostData("extParams", extParams)

        asyncRequest(
            params,
            Boolean::class.java,
            resultListener
        )
    }
}
