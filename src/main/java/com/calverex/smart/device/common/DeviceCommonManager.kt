/*
 * Forwards device-common queries to one DeviceCommonBusiness created in init, and passes onDestroy
 * through to it. Every method uses a safe call on the field, so a null field would skip the
 * request without calling the listener.
 */
package com.calverex.smart.device.common

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.common.bean.ConfigBean
import com.calverex.smart.device.common.bean.ValueAddedUrlBean
import com.calverex.smart.home.sdk.bean.ProductRefBean

class DeviceCommonManager : IDeviceCommonManager {
    /**
     * Declared nullable but assigned in init, so it is non-null right after construction.
     */
    private var business: DeviceCommonBusiness? = null

    init {
        business = DeviceCommonBusiness()
    }

    /**
     * The field stays set after onDestroy, so later calls still forward to the same business
     * object.
     */
    override fun onDestroy() {
        business?.let {
            it.onDestroy()
        }
    }

    override fun getConfig(listener: Business.ResultListener<ConfigBean>) {
        business?.let {
            it.requestConfig(listener)
        }
    }

    /**
     * The arguments pass through unchanged; DeviceCommonBusiness puts gId on the request params.
     */
    override fun getProductConfig(
        productIds: String,
        gId: Long,
        listener: Business.ResultListener<ArrayList<ProductRefBean>>
    ) {
        business?.let {
            it.requestProductRefs(productIds, gId, listener)
        }
    }

    override fun getServiceAgreement(listener: Business.ResultListener<JSONObject>) {
        business?.let {
            it.requestServiceAgreement(listener)
        }
    }

    override fun getValueAddedUrl(
        bizCode: String,
        listener: Business.ResultListener<ArrayList<ValueAddedUrlBean>>
    ) {
        business?.let {
            it.requestValueAddedUrl(bizCode, listener)
        }
    }
}
