/*
 * Requests the product's AI info for one product id, sending the id in a "params" map in the POST
 * data, and passes the parsed ProductAIInfoBean to the listener asynchronously.
 */
package com.calverex.smart.panel.common.ai

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

class AIAgentBusiness: Business() {

    fun queryProductAiInfo(pid: String, listener: ResultListener<ProductAIInfoBean?>) {
        val api: ThingApiParams =
            ApiParams("m.life.ai.product.info", "1.0")

        val params = emptyMap<String, String>().toMutableMap()
        params["pid"] = pid

        api.putPostData("params", params)
        asyncRequest(api, ProductAIInfoBean::class.java, listener)
    }

    companion object
}
