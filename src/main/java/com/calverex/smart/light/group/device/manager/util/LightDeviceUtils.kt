/*
 * Switches a light device by publishing its switch data point through the device service, then
 * records a stat event with the new state.
 */
package com.calverex.smart.light.group.device.manager.util

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.event.stat.ThingStatSdk
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean

object LightDeviceUtils {
    /**
     * Resolved once on first access; a null result is cached too, so a missing service is not
     * looked up again and every publish is skipped.
     */
    private val deviceServiceLazy = lazy {
        MicroContext.a(AbsDeviceService::class.java.name) as AbsDeviceService?
    }
    private val mDeviceService: AbsDeviceService?
        get() = deviceServiceLazy.value

    private fun publishSwitchState(devId: String, productBean: ProductBean?, value: Boolean) {
        val switchDpId = LightDeviceUtil.getSwitchDpId(productBean)
        // Products without a switch data point send nothing; otherwise the payload is a one-key
        // JSON object, such as {"1":true} for dp id 1.
        if (!TextUtils.isEmpty(switchDpId)) {
            val jsonObject = JSONObject()
            jsonObject[switchDpId] = value
            mDeviceService?.publishDps(devId, jsonObject.toJSONString(), null)
        }
    }

    fun setDeviceSwitch(bean: DeviceBean, isOn: Boolean) {
        L.i("DeviceAdjustSingleRoomViewModel", "deviceSwitch ${bean.devId} $isOn")
        mDeviceService?.z2(bean)
        val map: MutableMap<String, Any?> = HashMap()
        map["status"] = if (isOn) 1 else 0
        map["device_id"] = bean.devId
        val productBean = bean.productBean

        publishSwitchState(bean.getDevId(), productBean, isOn)
        // The stat event is sent even when no service exists or nothing was published; status is 1
        // for on and 0 for off.
        ThingStatSdk.g().e("thing_vfivEx6SAKD4T88lSJsGVhrS93KQaRES", map)
    }
}
