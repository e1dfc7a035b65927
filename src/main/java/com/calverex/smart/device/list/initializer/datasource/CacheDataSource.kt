/*
 * Serves one home's rooms, groups, devices and shared lists as a device-list data source. It uses
 * the home passed in, or the family service's current home when that is null. The home is resolved
 * lazily on first access and then reused, so every getter reads the same snapshot. With no home,
 * the list getters return new empty lists and the home id falls back to 0.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

// 针对于首页的请求缓存源
internal class CacheDataSource(private val home: HomeBean?) : SimpleDataSource() {

    /**
     * Looked up only when no home was passed in and cachedHome is first read.
     */
    private val familyService: AbsFamilyService by lazy {
        serviceOf<AbsFamilyService>()!!
    }

    /**
     * Resolved once; later changes to the service's current home are not seen by this instance.
     */
    private val cachedHome: HomeBean? by lazy {
        home ?: familyService.currentHome
    }

    // 获取房间信息
    override fun getRooms(): List<RoomUIBean> {
        val homeId = cachedHome?.homeId ?: 0L
        val rooms = cachedHome?.rooms?.map {
            RoomUIBean().also { ui ->
                ui.id = it.roomId
                ui.name = it.name
                // Each room carries its home id as a string, e.g. homeId 12 gives relationId "12".
                ui.relationId = homeId.toString()
            }
        }
        // A missing home or missing room list both yield an empty list rather than null.
        return rooms ?: ArrayList()
    }

    // 获取群组信息
    override fun getGroups(): MutableList<GroupBean> {
        return cachedHome?.groupList ?: mutableListOf()
    }

    // 获取本家设备信息
    override fun getDevices(): MutableList<DeviceBean> {
        return cachedHome?.deviceList ?: mutableListOf()
    }

    // 获取分享的群信息
    override fun getSharedGroups(): MutableList<GroupBean> {
        return cachedHome?.sharedGroupList ?: mutableListOf()
    }

    // 是否存在家庭信息
    override fun hasHome(): Boolean {
        return cachedHome != null
    }

    // 获取HomeId
    // 默认如果无法获取到Home时，以HomeId = 0L，返回
    override fun getHomeId(): Long {
        return cachedHome?.homeId ?: 0L
    }

    // 获取分享的设备
    override fun getSharedDevices(): MutableList<DeviceBean> {
        return cachedHome?.sharedDeviceList ?: mutableListOf()
    }
}
