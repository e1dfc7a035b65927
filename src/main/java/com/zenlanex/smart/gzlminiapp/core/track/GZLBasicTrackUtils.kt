/*
 * Builds and sends tracking events. getBasicParams collects the shared fields: container version,
 * platform, device level and network type. Callers copy those fields and add keys of their own.
 * trackEvent logs each event, skips sending in debuggable builds, writes the current network type
 * into the caller's map and hands that map to GZLWrapper.event. generateRandomDigits supplies the
 * 16-digit keys that other trackers use to tag one session's events, and the object keeps no state
 * of its own.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.panel.utils.PhoneDeviceUtils
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStatusUtils
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

object GZLBasicTrackUtils {

    @JvmStatic
    fun getSizeKb(str: String?): Double {
        // A null string counts as 0 bytes, so the result is 0.0; a string that encodes to 2048
        // bytes returns 2.0.
        val size = str?.toByteArray()?.size ?: 0
        return size / 1024.0
    }

    @JvmStatic
    fun reportError(errorMsg: String?, basicParams: MutableMap<String, Any?>) {
        // Copies basicParams so that errorMsg and source stay out of the caller's map; trackEvent
        // then adds networkType to this copy.
        val params = HashMap<String, Any?>()
        params.putAll(basicParams)
        params["errorMsg"] = errorMsg
        params["source"] = "container"
        trackEvent("e3bdcdbf4ae6480a33a8f0cd731024da", params)
    }

    fun trackEvent(eventId: String, params: MutableMap<String, Any?>) {
        GZLLog.log("GZLBasicTrackUtils", "eventId: $eventId, params: $params")
        // In debuggable builds the event is only logged: nothing is sent and params is left
        // unchanged.
        if (GZLWrapper.isDebuggable()) {
            return
        }
        // 添加网络类型
        params["networkType"] = getNetworkType()
        // The adapter takes the map as it is; a value left null is sent as null.
        @Suppress("UNCHECKED_CAST")
        GZLWrapper.event(eventId, params as Map<String, Any>)
    }

    /**
     * 生成随机位数
     *
     * @return
     */
    fun generateRandomDigits(): String {
        val sb = StringBuilder(16)
        val random = Random()
        // Each of the 16 positions is an independent digit from 0 to 9, so leading zeros can occur
        // and the length is always 16.
        repeat(16){
            sb.append(random.nextInt(10))
        }
        return sb.toString()
    }

    /**
     * 获取基础的埋点参数
     *
     * @return
     */
    fun getBasicParams(): MutableMap<String, Any?> {
        // ConcurrentHashMap rejects null values, which is why the version and the network type are
        // stored only inside let blocks when they are non-null.
        val params = ConcurrentHashMap<String, Any?>()
        GZLMiniAppVersion.getVersion()?.let {
            params["containerVersion"] = it
        }
        params["platformType"] = "Android"
        val deviceLevel = PhoneDeviceUtils.getDeviceLevel(GZLMiniAppUtil.getContext())
        // This stays empty when the level matches none of the three cases, so "device" is still
        // present with an empty value.
        var deviceLevelString = ""
        when (deviceLevel) {
            PhoneDeviceUtils.LEVEL.HIGH -> {
                deviceLevelString = "high"
            }

            PhoneDeviceUtils.LEVEL.MIDDLE -> {
                deviceLevelString = "middle"
            }

            PhoneDeviceUtils.LEVEL.LOW -> {
                deviceLevelString = "low"
            }

            else -> {}
        }
        params["device"] = deviceLevelString
        // getNetworkType is read once, so the value checked is the value stored.
        GZLBasicTrackUtils.getNetworkType()?.let {
            params["networkType"] = it
        }
        return params
    }

    /**
     * 获取网络类型
     *
     * @return
     */
    fun getNetworkType(): String? {
        // The result is declared nullable, so callers check it before storing it in maps that
        // reject nulls.
        return NetworkStatusUtils.getNetworkType(GZLMiniAppUtil.getContext()).getNetworkTypeValue()
    }

}
