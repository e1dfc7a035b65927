/*
 * Supplies card properties for a GroupBean, mostly as fixed values: a group gets no card hint,
 * node id, ext module or upgrade state, and its BLE status is hidden. Names, icons, sort orders,
 * dp names and share state come straight from the bean. The room comes from deviceCoreProxy by
 * group id.
 */
package com.calverex.smart.device.list.data.mapper.property

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.data.IDeviceCoreProxy
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.sdk.bean.GroupBean

internal class GroupProperties : BasePropertyGetter<GroupBean>() {

    /**
     * Resolved from the registered AbsDeviceListService on the first room lookup and reused for
     * every later call. The !! throws if that service is not registered.
     */
    private val deviceCoreProxy: IDeviceCoreProxy by lazy {
        serviceOf(AbsDeviceListService::class)!!.deviceListConfig.deviceCoreProxy
    }

    override fun getDpName(data: GroupBean, tag: Long): Map<String, String>? {
        return data.dpName
    }

    override fun getCardHint(data: GroupBean, tag: Long): DeviceCardHint? {
        return null
    }

    override fun getIconUrl(data: GroupBean, tag: Long): String? {
        return data.iconUrl
    }

    /**
     * The "group-" prefix keeps a group key apart from a device key built from the same id, since
     * device keys use "dev-".
     */
    override fun getKey(data: GroupBean, tag: Long): String {
        return "group-${data.id}"
    }

    override fun getName(data: GroupBean, tag: Long): String? {
        return data.name
    }

    override fun getNodeId(data: GroupBean, tag: Long): String? {
        return null
    }

    override fun getRoomBean(data: GroupBean, tag: Long): RoomUIBean? {
        return deviceCoreProxy.getGroupRoomBean(data.id)
    }

    override fun getRoomSortId(data: GroupBean, tag: Long): Int {
        return data.displayOrder
    }

    override fun isSupportDirectlyDevice(data: GroupBean, tag: Long): Boolean {
        return false
    }

    // 群组始终视为在线
    override fun isOnline(data: GroupBean, tag: Long): Boolean {
        return true
    }

    override fun isShare(data: GroupBean, tag: Long): Boolean {
        return data.isShare
    }

    override fun isSigMeshOnly(data: GroupBean, tag: Long): Boolean {
        return false
    }

    override fun isUpgrading(data: GroupBean, tag: Long): Boolean {
        return false
    }

    override fun getAllSortId(data: GroupBean, tag: Long): Int {
        return data.homeDisplayOrder
    }

    override fun getBleOnlineStatus(data: GroupBean, tag: Long): BleOnlineStatus {
        return BleOnlineStatus.INVISIBLE
    }

    override fun getExtModuleIn(data: GroupBean, tag: Long): Int? = null
}
