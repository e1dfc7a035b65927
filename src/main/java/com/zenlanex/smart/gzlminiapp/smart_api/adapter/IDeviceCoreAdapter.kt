/*
 * Contract for device and group information and navigation. Most queries take a device id, a group
 * id or both, all nullable; the open methods launch panel, detail or settings screens from a
 * nullable Activity with an optional Bundle, and all but openGroupDetail also pass a mini app id.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Activity
import android.os.Bundle

/**
 *
 * 设备核心信息相关适配接口
 *
 */
interface IDeviceCoreAdapter {

    /**
     * Both arguments default to null, so callers may pass only one of them.
     */
    fun getPanelProductId(deviceId: String? = null, groupId: Long? = null): String?

    fun openDevicePanel(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)


    fun getProductKey(productId: String?): String?

    /**
     * 是否为活动状态群组
     *
     * @param groupId 群组id
     */
    fun isGroupActive(groupId: Long?): Boolean

    fun isDeviceInGroup(deviceId: String?, groupId: Long?): Boolean


    fun getDeviceName(deviceId: String?, groupId: Long?): String?

    /**
     * 检查设备在线状态
     *
     * @param devId 设备id
     */
    fun isDeviceOnline(devId: String?): Boolean

    fun openDeviceDetail(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)

    fun openDeviceSettings(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)

    fun getDeviceMeta(deviceId: String?, groupId: Long?): String?

    // 获取设备是否支持
    fun isDeviceSupported(deviceId: String?): Boolean

    fun getDeviceLastUpdateTime(deviceId: String?, groupId: Long?): Long

    fun openGroupPanel(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?)

    fun openGroupDetail(activity: Activity?, groupId: Long?, bundle: Bundle?)
}
