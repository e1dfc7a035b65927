/*
 * Keeps device-detail display data in global preferences under keys formed by productId plus one
 * of the cell-type key constants, with values stored as fastjson strings. The oem:config flag
 * devicedetail_cache_enable gates group reads and device saves; device reads and group saves do
 * not check it.
 */
package com.calverex.smart.device_detail.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.stencil.utils.PreferencesGlobalUtil

/**
 * 将设备详情的显示信息按 productId 缓存在本地。
 */

object CacheUtil {

    @JvmStatic
    val deviceEvaluationKey = "device_evaluation"
    @JvmStatic
    val deviceFromKey = "device_from"
    @JvmStatic
    val showInfraredGatewaySubDeviceKey = "show_infrared_gateway_sub_device"

    @JvmStatic
    val offLineWarnKey = "off_line_warn"
    @JvmStatic
    val checkFirmwareUpdateKey = "check_firmware_update"
    @JvmStatic
    val productInstructionKey = "product_instruction"
    @JvmStatic
    val recommendProductsKey = "recommend_products"
    @JvmStatic
    val subDeviceMigrateKey = "sub_device_migrate"
    @JvmStatic
    val thirdPartyControlKey = "third-party_control"

    /**
     * Returns the stored string, not a key: productId p1 with recommendProductsKey reads the entry
     * p1recommend_products.
     */
    fun DeviceBean.getDeviceCacheKey(cellType:String):String
    = readPreference(productId + cellType)

    fun GroupBean.getGroupCacheKey(cellType:String):String =
        if (isCacheEnabled()) {
            readPreference(productId + cellType)
        } else ""


    /**
     * Looks the service up on every call; the flag defaults to true when the config has no value.
     */
    fun isCacheEnabled(): Boolean =
        (MicroContext.getServiceManager()
            .find(TangramApiService::class.java.name) as TangramApiService)
            .path("oem:config")
            .valueBoolean("devicedetail_cache_enable", true)

    fun DeviceBean.saveDeviceCache(cellType: String, jsonValue: Any) {
        if (!isCacheEnabled()) return
        // An empty string is stored as empty instead of being serialized to a quoted JSON string.
        val value = if (jsonValue is String && jsonValue.length == 0)
            "" else JSON.toJSONString(jsonValue)
        putPreference(productId + cellType, value)
    }

    fun GroupBean.saveGroupCache(cellType: String, jsonValue: Any) {
        val value = JSON.toJSONString(jsonValue)
        putPreference(productId + cellType, value)
    }

    fun putPreference(key: String, value: String?) {
        PreferencesGlobalUtil.set(key, value)
    }

    private fun readPreference(key: String): String =PreferencesGlobalUtil.getString(key)
}
