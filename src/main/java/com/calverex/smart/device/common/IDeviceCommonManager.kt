package com.calverex.smart.device.common

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.common.bean.ConfigBean
import com.calverex.smart.device.common.bean.ValueAddedUrlBean
import com.calverex.smart.home.sdk.bean.ProductRefBean

/**
 * The device pages' common cloud requests: the app config, products' configs, the service
 * agreement and value-added service addresses.
 */
interface IDeviceCommonManager {

    fun onDestroy()

    fun getConfig(listener: Business.ResultListener<ConfigBean>)

    fun getProductConfig(productIds: String, gId: Long, listener: Business.ResultListener<ArrayList<ProductRefBean>>)

    fun getServiceAgreement(listener: Business.ResultListener<JSONObject>)

    fun getValueAddedUrl(bizCode: String, listener: Business.ResultListener<ArrayList<ValueAddedUrlBean>>)
}
