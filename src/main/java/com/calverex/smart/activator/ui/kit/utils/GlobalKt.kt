/*
 * Helpers for AP-mode pairing and navigation. getSuitableApList merges third-party AP names with
 * SSID prefixes from packaging config, storing each config prefix with a -XXXX suffix.
 * getApPrefixMatchList turns those entries back into prefixes and keeps the Wi-Fi scan results
 * whose SSID starts with one of them. openUrl hands a URL to the router, and getStringById
 * resolves a resource string against the application.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.extension.getResString
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.android.common.utils.HostPrefixSources
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.R
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.utils.ThingCommonUtil
import com.calverex.smart.widget.toast.ThingToastManager

private val supportedActiveModes = arrayListOf(
    ThingDeviceActiveModeEnum.SINGLE_BLE,
    ThingDeviceActiveModeEnum.SIGMESH_SUB,
    ThingDeviceActiveModeEnum.MESH_SUB,
    ThingDeviceActiveModeEnum.MESH_GW,
    ThingDeviceActiveModeEnum.BLE_WIFI,
    ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
    ThingDeviceActiveModeEnum.MULT_MODE,
    ThingDeviceActiveModeEnum.MULT_BLE,
    ThingDeviceActiveModeEnum.ZIGBEE_SUB,
    ThingDeviceActiveModeEnum.BLE_CAT1,
    ThingDeviceActiveModeEnum.BEACON
)

//获取当前支持的AP列表
fun getSuitableApList(context: Context): List<String> {
    // Third-party AP entries come first and are added as given, with no suffix appended.
    val result = emptyList<String>().toMutableList()
    result.addAll(ActivatorContext.getThirdApList())
    ThingActivatorLogKt.logDebug("getSuitableAPList thirdBeanDetail result = $result")
    // The default SSID config prefers the asset_resource.json value and otherwise falls back to
    // the theme attribute ap_default_ssid, which may itself be null.
    val defaultValue = run {
        val assetResource = AssetsUtils.loadStringAssets(context, "asset_resource.json")
        val assetValue = assetResource.value
        if (assetValue != null) {
            return@run assetResource.value
        } else {
            val typedArray = context.obtainStyledAttributes(
                intArrayOf(
                    R.attr.ap_default_ssid,
                )
            )
            val value = typedArray.getString(
                0
            )
            // The string is read before recycling, since the TypedArray must not be used
            // afterwards.
            typedArray.recycle()
            return@run value
        }
    }
    ThingActivatorLogKt.logDebug("getSuitableAPList from res, $defaultValue")
    val configApSsid = PackConfig.getString("ap_mode_ssid", defaultValue)
    // Read again with an empty default only for the log line, so the log shows whether the key
    // itself is set.
    val apModePackConfig = PackConfig.getString("ap_mode_ssid", "")
    ThingActivatorLogKt.logDebug("getSuitableAPList PackConfig ap_mode_ssid = $apModePackConfig")
    if (TextUtils.isEmpty(configApSsid)) {
        // The placeholder is added only when there is neither a config value nor any third-party
        // entry.
        if (result.isEmpty()) {
            result.add("SmartLife-XXXX")
        }
    } else {
        // Kotlin's split keeps trailing empty strings, hence the dropLastWhile; e.g. "Foo|Bar|"
        // gives Foo-XXXX and Bar-XXXX, while an inner empty item, as in "Foo||Bar", still becomes
        // -XXXX.
        var split = configApSsid!!.split("\\|".toRegex())
        split = split.dropLastWhile { it.isEmpty() } // 去掉末尾的空项
        for (i in split) {
            if (!result.contains("$i-XXXX")) {
                result.add("$i-XXXX")
            }
        }
    }
    ThingActivatorLogKt.logDebug("getSuitableAPList result = $result")
    return result
}

fun getStringById(res: Int): String {
    return res.getResString(ThingSdk.getApplication())
}

//wifiList获取当前设备符合AP前缀匹配列表
fun getApPrefixMatchList(
    context: Context?,
    wifiList: List<WifiScanBean>?
): List<ThingActiveWifiInfoBean> {
    if (context == null || wifiList.isNullOrEmpty()) {
        return emptyList()
    }
    // Each entry is cut at its first dash and the dash is restored, e.g. Foo-XXXX becomes Foo-; an
    // entry without a dash simply gains one.
    val apPrefixList =
        getSuitableApList(context).map<String, String> { "${it.split("-")[0]}-" }
            .toMutableList()
    ThingActivatorLogKt.logDebug("apPrefixList = $apPrefixList")
    // Debuggable builds also match the hotspots from HostPrefixSources.
    if (ThingCommonUtil.isDebuggable(context)) {
        apPrefixList.addAll(HostPrefixSources.getBuildHotspots())
    }
    val matchWifiList = wifiList.filter { wifiBean ->
        apPrefixList.any { prefix ->
            wifiBean.ssid.startsWith(prefix)
        }
    }
    // Output keeps scan order; isSafe is 1 when the network needs a password and 0 otherwise, and
    // deviceIcon carries the signal strength level.
    val listResult: List<ThingActiveWifiInfoBean> = matchWifiList.map {
        ThingActiveWifiInfoBean(
            ssid = it.ssid,
            isSafe = if (it.isNeedPwd) 1 else 0,
            deviceIcon = it.signalStrengthLevel,
        )
    }
    ThingActivatorLogKt.logDebug("getApPrefixMatchList = $listResult")
    return listResult
}

fun openUrl(context: Context, url: String?) {
    // A null or empty url executes no route; the url_empty string goes to the toast chain instead.
    if (url.isNullOrEmpty()) {
        ThingToastManager.c.a(context)
            .a(context.getString(com.calverex.smart.activator.ui.kit.R.string.url_empty)).show()
    } else {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        bundle.putString("transition_type", "bottom_to_top")
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle))
    }
}
