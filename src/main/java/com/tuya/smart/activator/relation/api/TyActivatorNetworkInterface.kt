package com.tuya.smart.activator.relation.api

import com.calverex.smart.android.network.Business
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Every callback here is nullable, so a call may be made without listening for its result.
 */
interface TyActivatorNetworkInterface {

    /**
     * 获取product tech 和 productconfig
     */
    fun fetchToken(productId: String, token: String, callBack: Business.ResultListener<String>?)

    /**
     * 将匹配到的device 绑定到 sdp端.
     */
    fun bindDeviceToUuid(uuid: String, devId: String, callBack: Business.ResultListener<String>?)

    /**
     * 拉去sdp设备的信息
     */
    fun getDeviceByUuid(uuid: String, callBack: Business.ResultListener<DeviceBean>?)
}
