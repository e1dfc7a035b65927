package com.calverex.smart.dp.extended.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.dp.extended.bean.DpCapabilityEx

/** The cloud calls of the extended data point service. */
class DpBusiness : Business() {

    /** The capabilities (comma-separated codes) of bizId, of type bizType, in home relationId. */
    fun fetchCapabilities(
        relationId: Long, bizId: String, bizType: String, capabilities: String,
        listener: Business.ResultListener<DpCapabilityEx>
    ) {
        val params = ApiParams("m.dp.vas.key.point.get", "1.0")
        params.setSessionRequire(true)
        params.setGid(relationId)
        params.putPostData("bizId", bizId)
        params.putPostData("bizType", bizType)
        params.putPostData("vasCodes", capabilities)
        asyncRequest(params, DpCapabilityEx::class.java, listener)
    }
}
