/*
 * Answers device and group queries for mini apps from the platform's device and group caches, and
 * opens panels through the panel caller service. Most lookups try the device id first and use the
 * group id only when no device bean is found. The group branch then resolves the group's product
 * bean wherever product data is needed. Panel methods pass the resolved bean, or null when nothing
 * is cached, straight to goMiniAppPanel or goPanel.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.app.Activity
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.bean.PanelUiBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo

/**
 * 设备核心适配器实现。
 * 
 * 该适配器负责处理设备核心相关操作，包括获取设备信息、打开设备面板等功能。
 */
class DeviceCoreAdapter : IDeviceCoreAdapter {
    
    /** 设备插件实例 */
    private val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
    
    /** 分组插件实例 */
    private val groupPlugin = PluginManager.service(IThingGroupPlugin::class.java)

    /**
     * The method returns from inside run as soon as a device bean exists, even if that bean's
     * productId is null. The group is checked only when deviceId is null or the device is not
     * cached. For example, an uncached device with a cached group yields the group's productId.
     */
    override fun getPanelProductId(deviceId: String?, groupId: Long?): String? {
        deviceId?.let {
            getDeviceBean(it)
        }?.run {
            return this.productId
        }
        groupId?.let {
            getGroupBean2(it)
        }?.run {
            return this.productId
        }
        return null
    }

    /**
     * 通过设备ID获取设备Bean。
     * 
     * @param deviceId 设备ID。
     * @return 设备对象。
     */
    private fun getDeviceBean(deviceId: String?): DeviceBean? {
        return devicePlugin.fenriRaDeviceInstance.getDev(deviceId)
    }

    /**
     * 通过分组Key获取分组Bean。
     * 
     * @param groupId 分组Key。
     * @return 分组对象。
     */
    private fun getGroupBean2(groupId: Long?): GroupBean? {
        // A null id returns null without touching the group cache.
        groupId?.let {
            return groupPlugin.groupCacheInstance.getGroupBean(it)
        }
        return null
    }

    /**
     * 获取产品Bean。
     * 
     * @param productId 产品ID。
     * @return 产品Bean。
     */
    private fun getProductBean2(productId:String?): ProductBean? {
        val dataManager = devicePlugin.fenriRaDeviceInstance
        return dataManager.getProductBean(productId)
    }

    override fun openDevicePanel(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            .goMiniAppPanel(activity, getDeviceBean(deviceId), bundle, miniAppId)
    }

    override fun getProductKey(productId: String?): String? {
        if (productId.isNullOrEmpty()) return null
        // A null or empty id skips the lookup. The result is the ui string of the product's
        // uiInfo, read from thingDeviceDataInstance rather than from fenriRaDeviceInstance.
        return PluginManager.service(IThingDevicePlugin::class.java)?.thingDeviceDataInstance
            ?.getProductBean(productId)?.uiInfo?.ui
    }

    /**
     * Returns true whenever the group is in the group cache; a null id gives false.
     */
    override fun isGroupActive(groupId: Long?): Boolean {
        return getGroupBean2(groupId) != null
    }

    override fun isDeviceInGroup(deviceId: String?, groupId: Long?): Boolean {
        // Returns true if either the device or the group is cached; a null argument drops its side
        // of the check.
        return (deviceId != null && isDeviceOnline(deviceId))
                || (groupId != null && isGroupActive(groupId))
    }

    override fun getDeviceName(deviceId: String?, groupId: Long?): String? {
        deviceId?.let {
            getDeviceBean(it)
        }?.run {
            // Returns the ui value of the device's product. For a group, it falls back to the ui
            // of the group's product bean.
            return this.productBean?.uiInfo?.ui
        }
        groupId?.let {
            getGroupBean2(it)
        }?.run {
            return getProductBean2(this.productId)?.uiInfo?.ui
        }
        return null
    }

    override fun isDeviceOnline(devId: String?): Boolean {
        return getDeviceBean(devId) != null
    }

    override fun openDeviceDetail(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            .goMiniAppPanel(activity, getDeviceBean(deviceId), bundle, miniAppId)
    }

    override fun openDeviceSettings(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name).goPanel(
            activity,
            deviceId,
            PanelUiBean().apply {
                // Passing null for the group means the product id and time come from the device
                // bean alone; an uncached device leaves pid null and i18nTime at 0.
                this.pid = getPanelProductId(deviceId, null)
                this.i18nTime = getDeviceLastUpdateTime(deviceId, null)
                this.uiInfo = UiInfo().apply {
                    type = "SMART_MINIPG"
                    this.bizClientId = miniAppId
                }
            },
            bundle,
            null,
            false
        )
    }

    override fun getDeviceMeta(deviceId: String?, groupId: Long?): String? {
        deviceId?.let {
            getDeviceBean(it)
        }?.run {
            // The device name takes priority; the group name is used only when the device is
            // absent.
            return this.name
        }
        groupId?.let {
            getGroupBean2(it)
        }?.run {
            return this.name
        }
        return null
    }

    override fun isDeviceSupported(deviceId: String?): Boolean {
        // Reports the cached device's isVirtualExperience flag; an uncached device gives false.
        getDeviceBean(deviceId)?.run { return isVirtualExperience }
        return false
    }

    override fun getDeviceLastUpdateTime(deviceId: String?, groupId: Long?): Long {
        deviceId?.let {
            getDeviceBean(it)
        }?.run {
            return this.i18nTime
        }
        groupId?.let {
            getGroupBean2(it)
        }?.run {
            // A cached group whose product bean is missing falls through to 0, the same result as
            // when nothing is found.
            getProductBean2(this.productId)?.run { return this.i18nTime }
        }
        return 0L
    }

    override fun openGroupPanel(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?) {
        // A null or uncached group sends a null bean to the panel caller.
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name).goMiniAppPanel(
            activity,
            getGroupBean2(groupId),
            false,
            bundle,
            miniAppId
        )
    }

    override fun openGroupDetail(activity: Activity?, groupId: Long?, bundle: Bundle?) {
        // Uses the same group lookup as openGroupPanel, but routes through goPanel without a
        // mini-app id.
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name).goPanel(
            activity,
            getGroupBean2(groupId),
            false,
            bundle
        )
    }
}
