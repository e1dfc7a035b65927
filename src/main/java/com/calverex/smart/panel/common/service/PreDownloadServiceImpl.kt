/*
 * Warms up mini-program panels for a small batch of devices. preDownloadDevicePanels keeps only
 * the DeviceBean entries and stops when none, or more than eight, remain. It then walks them in a
 * GlobalScope coroutine, resolves each UiInfo through getUiInfo, and for SMART_MINIPG panels asks
 * the preload service to preload the bizClientId paired with the device id. The plugin, list
 * manager and preload service are resolved lazily on first use. When any of them is null, the work
 * is skipped without an error.
 */
package com.calverex.smart.panel.common.service

import android.util.Pair
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.panel.common.api.PreDownloadService
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDeviceListManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductPanelInfoBean
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 面板预下载实现类。
 *
 * 核心功能：
 * 1. 接收设备列表，获取对应的 UI 信息。
 * 2. 对 UI 类型为 SMART_MINIPG 的设备触发小程序预加载。
 */
@ThingService
class PreDownloadServiceImpl : PreDownloadService() {
    /**
     * Resolved once through PluginManager. A null plugin also leaves deviceInstance null.
     */
    private val devicePlugin: IThingDevicePlugin? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    private val deviceInstance: IThingDeviceListManager? by lazy {
        devicePlugin?.getFenriRaDeviceInstance()
    }

    /**
     * 懒加载小程序预加载服务。
     */
    private val miniAppPreloadService: AbsMiniAppPreService? by lazy {
        // If no service is registered under this interface name, the value is null and the preload
        // call below is skipped.
        MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPreService::class.java.name) as AbsMiniAppPreService?
    }

    override fun preDownloadDevicePanels(deviceOrGroups: List<Any>, panelType: Int) {
        // The limit counts only the remaining devices: three non-device entries plus five devices
        // pass as five.
        val devices = deviceOrGroups.mapNotNull { it as? DeviceBean }
        // 如果设备列表为空或数量过多，跳过预加载
        if (devices.isEmpty() || devices.size > 8) {
            L.w("PreDownloadService", "Skipped preDownloadDevicePanels: device list is empty or too many")
            return
        }
        L.i("PreDownloadService", "Start preDownloadDevicePanels for ${devices.size} devices")
        // Devices are handled one after another in one coroutine, so a device waiting on the SDK
        // delays the rest. The caller returns before any work is done.
        GlobalScope.launch {
            devices.forEach { device ->
                val uiInfo = getUiInfo(device)
                if (uiInfo != null) {
                    // 仅构造日志文本，未输出
                    "Preloading panel for device ${device.devId} with ui type: ${uiInfo.type}"
                    when (uiInfo.type) {
                        "SMART_MINIPG" -> {
                            // One client id and device id pair is sent per qualifying device.
                            // Types other than SMART_MINIPG do nothing.
                            if (!uiInfo.bizClientId.isNullOrEmpty()) {
                                val preloadApps = listOf(Pair<String, Any>(uiInfo.bizClientId, device.devId))
                                miniAppPreloadService?.preloadAppsWithExtras(preloadApps)
                            }
                        }
                        "RN" -> {
                            // React Native 面板：不做处理
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取设备对应的 UI 信息。
     *
     * 获取顺序：
     * 1. 尝试按版本获取面板信息
     * 2. 尝试按版本获取本地面板信息
     * 3. 调用 SDK 接口异步获取
     *
     * @param device 设备 Bean
     * @return 挂起返回 UiInfo
     */
    private suspend fun getUiInfo(device: DeviceBean): UiInfo? {
        // Without a list manager, the device is treated as having no UI info.
        val instance = deviceInstance ?: return null
        val productId = device.productId
        val productVer = device.productVer

        var panelInfo = instance.getDeviceProductPanelInfoBeanByVer(productId, productVer)
        // The local lookup is consulted only when the first lookup returns null. A non-null panel
        // info returns its uiInfo directly, even when that is null, and never reaches the SDK
        // call.
        if (panelInfo == null) {
            panelInfo = instance.getDeviceProductPanelInfoBeanLocalByVer(productId, productVer)
        }
        if (panelInfo != null) {
            return panelInfo.uiInfo
        }

        // 3. 调用 SDK 接口异步获取
        return suspendCoroutine { continuation ->
            instance.getProductPanelInfoBean(productId, productVer, object : IThingDataCallback<ProductPanelInfoBean> {
                override fun onSuccess(result: ProductPanelInfoBean?) {
                    if (result != null) {
                        // On success, the caller's DeviceBean also gets its productBean refreshed
                        // from the by-version product lookup.
                        device.productBean = instance.getProductBeanByVer(productId, productVer)
                    }
                    continuation.resume(result?.uiInfo)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e("PreDownloadService", "getProductPanelInfoBean error: $errorCode, $errorMessage")
                    continuation.resume(null)
                }
            })
        }
    }

    companion object
}
