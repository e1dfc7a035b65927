/*
 * Answers feature-flag questions for the activator UI. Nine of the ten getters go through
 * readBoolConfig, which looks up a packaging config key in PackConfig and falls back to a boolean
 * resource. The EZ BLE-first flag instead queries tangramApiService. Each call reads the config
 * again, so only the service reference is held between calls.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService

object DynmicConfigManager {
    /**
     * Resolved once, when the object is initialized; a null result is kept and makes
     * isEzBleFirstEnable return false on every call.
     */
    private val tangramApiService: TangramApiService? = run {
        val any: Any? = MicroServiceManager.b().a(TangramApiService::class.java.getName())
        any as TangramApiService?
    }

    /**
     * 读取打包配置的布尔值，默认值取自资源文件
     */
    private fun readBoolConfig(resId: Int, key: String): Boolean {
        // An empty key returns false without touching the resource or PackConfig.
        if (key.isEmpty()) return false
        // The resource default is evaluated on every call, before PackConfig is consulted, so
        // ThingSdk.getApplication() must already be available.
        return PackConfig.getBoolean(key, ThingSdk.getApplication().resources.getBoolean(resId))
    }

    fun isEnable5GWifiBand(): Boolean {
        val result = readBoolConfig(R.bool.enable_5g_wifi_band_detect, "enable_5g_wifi_band_detect")
        ThingActivatorLogKt.logDebug("enable5GWifiBand = $result")
        return result
    }

    fun isEnableApDetect(): Boolean {
        val result = readBoolConfig(R.bool.enable_ap_detect, "Enable_APDetect")
        ThingActivatorLogKt.logDebug("Enable_APDetect = $result")
        return result
    }

    fun isEnableApHotspotPrefix(): Boolean {
        val result = readBoolConfig(R.bool.enable_ap_auto_detect, "enable_ap_auto_detect")
        ThingActivatorLogKt.logDebug("enableApHotspotPrefix = $result")
        return result
    }

    fun isEnableWifiQueryBeforeActivator(): Boolean {
        val result = readBoolConfig(R.bool.enable_device_wifirecommend_v2, "enable_device_wifirecommend_v2")
        ThingActivatorLogKt.logDebug("enableWifiQueryBeforeActivator = $result")
        return result
    }

    fun isEzBleFirstEnable():Boolean{
        val service = tangramApiService ?: return false
        // When the path is missing the safe call yields null, so the log prints null and the
        // trailing elvis turns it into false, matching valueBoolean's own default.
        return service.path("activator:EZBleFirstEnable")?.valueBoolean("EZBleFirstEnable", false).also {
            ThingActivatorLogKt.e("EZBleFirstEnable = $it","DynmicConfigManager")
        } ?: false
    }

    /**
     * 是否支持蓝牙模板
     */
    fun isBlueTemplateInAutoScan(): Boolean {
        return readBoolConfig(R.bool.is_activator_ble_template_support, "is_activator_ble_template_support").also {
            ThingActivatorLogKt.logDebug("getBlueTemplateInAutoScan = $it")
        }
    }

    /**
     * 禁止游客用户配网
     */
    fun isGuestUserPairDeviceDisabled(): Boolean {
        return readBoolConfig(R.bool.disable_guest_user_pair_device_v2, "disable_guest_user_pair_device_v2").also {
            ThingActivatorLogKt.logDebug("getGustUsePairDevice = $it")
        }
    }

    /**
     * 是否自动开始配网
     */
    fun isPairAutoStart(): Boolean {
        return readBoolConfig(R.bool.pair_auto_start, "pair_auto_start").also {
            ThingActivatorLogKt.logDebug("getPairAutoStart = $it")
        }
    }

    fun isPairAutoStartIpc(): Boolean {
        // Reads its own key but shares the pair_auto_start resource with isPairAutoStart, so both
        // fall back to the same default.
        return readBoolConfig(R.bool.pair_auto_start, "pair_auto_start_ipc").also {
            ThingActivatorLogKt.logDebug("getPairAutoStartIpc = $it")
        }
    }

    fun isEnableGatewaySubdevice(): Boolean {
        // Unlike the other getters, this result is returned without being logged.
        return readBoolConfig(R.bool.enable_gate_way_subdevice, "enable_gate_way_subdevice")
    }
}
