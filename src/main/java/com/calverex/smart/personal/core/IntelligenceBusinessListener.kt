/*
 * Adapts a listener typed on ArrayList of ThirdIntegrationBean to one typed on List, forwarding
 * each success and failure unchanged to the optional listener field.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean

class IntelligenceBusinessListener : Business.ResultListener<ArrayList<ThirdIntegrationBean>> {
    /**
     * Read at each callback, so the value set at delivery time wins; while null, results are
     * dropped.
     */
    var listener: Business.ResultListener<List<ThirdIntegrationBean>>? = null
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ThirdIntegrationBean>?,
        apiName: String?
    ) {
        listener?.onFailure(bizResponse, bizResult, apiName)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ThirdIntegrationBean>?,
        apiName: String?
    ) {
        listener?.onSuccess(bizResponse, bizResult, apiName)
    }
}
