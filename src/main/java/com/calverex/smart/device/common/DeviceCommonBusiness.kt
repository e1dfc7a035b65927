/*
 * Builds four device-common requests (client config, product references, service agreement and
 * value-added URLs). Each request is handed to Business's async helpers, which parse the response
 * into the given type and call the listener. Each request states whether a session is required.
 * Only the service agreement request does not need one, and it also uses version 2.0.
 */
package com.calverex.smart.device.common

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.device.common.bean.ConfigBean
import com.calverex.smart.device.common.bean.ValueAddedUrlBean
import com.calverex.smart.home.sdk.bean.ProductRefBean

class DeviceCommonBusiness : Business() {
    /**
     * Only requestConfig and requestServiceAgreement use these names; the other two requests write
     * their API names inline.
     */
    private val API_GET_CLIENT_CONF: String = "thing.m.client.conf.get"
    private val API_GET_SERVICE_AGREEMENT: String = "thing.m.app.build.common.get"

    /**
     * request the client configuration.
     */
    fun requestConfig(listener: Business.ResultListener<ConfigBean>) {
        val api: ThingApiParams = ApiParams(API_GET_CLIENT_CONF, "1.0")
        api.setSessionRequire(true)
        asyncRequest(api, ConfigBean::class.java, listener)
    }

    /**
     * request reference products config.
     */
    fun requestProductRefs(
        productIds: String,
        gId: Long,
        listener: Business.ResultListener<ArrayList<ProductRefBean>>
    ) {
        val api: ThingApiParams = ApiParams("thing.m.device.product.ref.list", "1.0")
        api.putPostData("productIds", productIds)
        // The group id is set on the params object instead of being posted as a data field like
        // productIds.
        api.setGid(gId)
        api.setSessionRequire(true)
        asyncArrayList(api, ProductRefBean::class.java, listener)
    }

    /**
     * request service's agreement info.
     */
    fun requestServiceAgreement(listener: Business.ResultListener<JSONObject>) {
        val api: ThingApiParams = ApiParams(API_GET_SERVICE_AGREEMENT, "2.0")
        api.setSessionRequire(false)
        // The result stays a raw fastjson JSONObject instead of being mapped to a bean.
        asyncRequest(api, JSONObject::class.java, listener)
    }

    fun requestValueAddedUrl(bizCode: String, listener: Business.ResultListener<ArrayList<ValueAddedUrlBean>>) {
        val api : ThingApiParams = ApiParams("thing.ia.app.domain.query",  "1.0")
        api.putPostData("bizCode", bizCode)
        api.setSessionRequire(true)
        // The response is parsed into a list of ValueAddedUrlBean objects selected by bizCode.
        asyncArrayList(api, ValueAddedUrlBean::class.java, listener)
    }
}
