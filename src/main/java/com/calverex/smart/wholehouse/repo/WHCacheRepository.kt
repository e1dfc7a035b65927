/*
 * Serves whole-house device data without network calls. Family-wide device lists and search
 * conditions come from one WholeHouseCacheModel, which all instances share through the companion
 * object. Room lists are built on demand from the family service's home data manager: devices and
 * groups are converted into DeviceItemUIBean entries, merged into one list and sorted by
 * displayOrder.
 */
package com.calverex.smart.wholehouse.repo

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.SearchConditionBean
import com.calverex.smart.home.adv.api.interf.IWHCacheRepository
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback
import com.calverex.smart.homepage.hasExtModule
import com.calverex.smart.wholehouse.model.WholeHouseCacheModel

class WHCacheRepository : IWHCacheRepository {

    companion object {
        /**
         * Held in the companion object, so every WHCacheRepository instance reads the same cache.
         */
        private val cacheModel = WholeHouseCacheModel()
    }

    override fun getAllDeviceList(familyId: Long): MutableList<DeviceItemUIBean> {
        // toMutableList builds a new list, so callers can add or remove entries without changing
        // the list the model returned.
        return cacheModel.getDeviceList(familyId).toMutableList()
    }

    override fun getDeviceLisInRoom(
        familyId: Long,
        roomId: Long
    ): MutableList<DeviceItemUIBean> {
        // The cast is not nullable, so it throws if the lookup yields null or an object of another
        // type.
        val familyService = MicroContext.getServiceManager()
            .getService(AbsFamilyService::class.java.name)
            as AbsFamilyService
        // If the home proxy or its data manager is null, all three values are null and the method
        // returns an empty list.
        val roomBean = familyService.getHomeProxy()?.getHomeDataManager()?.getRoomBean(roomId)
        val devList = familyService.getHomeProxy()?.getHomeDataManager()?.getRoomDeviceList(roomId)
        val groupList = familyService.getHomeProxy()?.getHomeDataManager()?.getRoomGroupList(roomId)

        val newList = mutableListOf<DeviceItemUIBean>()
        devList?.forEach {
            // The isBluetooth field on the UI bean carries this wider flag: Bluetooth, BLE mesh,
            // SIG mesh, beacon, or hasExtModule() returning true.
            val isUnSupport = it.isBluetooth || it.isBlueMesh || it.isSigMesh || it.isBeacon
                    || it.hasExtModule()
            // A null deviceBizPropBean makes this false, so only devices reporting the UPDATING
            // OTA status are marked.
            val isUpgrading =
                it.deviceBizPropBean?.otaUpgradeStatus == IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING.type
            val itemUIBean = DeviceItemUIBean(
                index = it.displayOrder,
                id = it.devId,
                name = it.name,
                icon = it.iconUrl,
                isOnline = it.isOnline,
                isUpdating = isUpgrading,
                isBluetooth = isUnSupport,
                isLocal = it.isLocalDevice,
                isShare = it.isShare,
                isGroup = false,
                roomId = roomBean?.roomId ?: 0L,
                room = roomBean?.name
            )
            newList.add(itemUIBean)
        }
        // Groups always show as online, never updating and never local, and their numeric id is
        // converted to a string so it fits the same id field as devices.
        groupList?.forEach {
            val itemUIBean = DeviceItemUIBean(
                index = it.displayOrder,
                id = it.id.toString(),
                name = it.name,
                icon = it.iconUrl,
                isOnline = true,
                isUpdating = false,
                isBluetooth = false,
                isLocal = false,
                isGroup = true,
                isShare = it.isShare,
                roomId = roomBean?.roomId ?: 0L,
                room = roomBean?.name
            )
            newList.add(itemUIBean)
        }
        // sortWith is stable, so entries with equal indices keep devices ahead of groups. For
        // example, device(2), device(1) and group(1) end up as device(1), group(1), device(2).
        if (newList.size > 1) {
            newList.sortWith { a, b ->
                compareValues(a.index, b.index)
            }
        }
        return newList
    }

    override fun getAllSearchConditions(familyId: Long): SearchConditionBean? {
        return cacheModel.getSearchConditions(familyId)
    }
}
