/*
 * Loads a family's devices and device groups through DevListBussiness and turns the raw response
 * into DeviceItemUIBean lists for the UI. The full-family fetch also saves its result through
 * WholeHouseCacheModel, while the condition-filtered fetch does not. Room card calls go to a
 * RoomBusiness bound to a main-looper Handler. The companion does the conversion and reads the
 * device and group plugin caches, so display order, online, BLE and updating flags reflect local
 * state at translation time as well as the cloud fields.
 */
package com.calverex.smart.wholehouse.model

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.SearchModel
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.SearchConditionBean
import com.calverex.smart.home.adv.api.interf.IResponse
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.rooms.business.RoomBusiness
import com.calverex.smart.wholehouse.bean.RepsSearchDevGroupListBean
import com.calverex.smart.wholehouse.business.DevListBussiness

class WholeHouseModel {

    /**
     * Lazy, so DevListBussiness is only built on the first device list request.
     */
    private val devListBussinessLazy = lazy {
        DevListBussiness()
    }

    private val devListBussiness: DevListBussiness by devListBussinessLazy

    private val cacheModel = WholeHouseCacheModel()

    /**
     * Created on the first room card call and bound to the main looper.
     */
    private val roomAdvBussinessLazy = lazy {
        RoomBusiness(null, Handler(Looper.getMainLooper()))
    }

    private val roomBusiness: RoomBusiness by roomAdvBussinessLazy

    fun addMediumDeviceCards(
        ids: List<String>,
        groups: List<Boolean>,
        callback: SimpleCallback<JSONObject>
    ) {
        roomBusiness.addMediumDeviceCardList(ids, groups, callback)
    }

    fun getAllDeviceList(
        familyId: Long,
        callback: IResponse<ArrayList<DeviceItemUIBean>>
    ) {
        devListBussiness.getDeviceListByFamily(familyId, object :
            Business.ResultListener<RepsSearchDevGroupListBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: RepsSearchDevGroupListBean?,
                apiName: String?
            ) {
                // Failure only reports the error code and message and leaves any earlier cache
                // entry untouched.
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: RepsSearchDevGroupListBean?,
                apiName: String?
            ) {
                // A null result translates to an empty list, which still reaches the callback, but
                // only a non-null result is written to the cache.
                val list = translateToDeviceItems(bizResult)
                callback.onSuccess(list)
                if (null != bizResult) {
                    cacheModel.saveDeviceList(familyId, list, bizResult)
                }
            }
        })
    }

    fun getAllDeviceListByConditions(
        familyId: Long,
        conditions: DeviceSearchConditionsBean,
        callback: IResponse<ArrayList<DeviceItemUIBean>>
    ) {
        // Filtered results are never cached, so WholeHouseCacheModel keeps returning the last
        // unfiltered family list.
        devListBussiness.getDeviceListByConditions(familyId, conditions, object :
            Business.ResultListener<RepsSearchDevGroupListBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: RepsSearchDevGroupListBean?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: RepsSearchDevGroupListBean?,
                apiName: String?
            ) {

                val list = translateToDeviceItems(bizResult)
                callback.onSuccess(list ?: arrayListOf())
            }
        })
    }

    fun getAllSearchConditions(
        familyId: Long,
        callback: IResponse<SearchConditionBean>
    ) {
        SearchModel.getAllSearchConditions(familyId, callback)
    }

    fun removeRoomMember(
        homeId: String,
        ownId: String,
        memberId: String,
        callback: SimpleCallback<Boolean>
    ) {
        roomBusiness.syncHomeCard(homeId, ownId, memberId, callback)
    }

    companion object {
        /**
         * The plugin services are resolved once, when the companion object is first initialized.
         */
        private val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
        private val groupPlugin = PluginManager.service(IThingGroupPlugin::class.java)
        private val familyService = MicroContext.getServiceManager()
            .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.getName())

        private fun createDeviceGroupItem(
            it: RepsSearchDevGroupListBean.DeviceGroupSimple,
            isShare: Boolean = false
        ): DeviceItemUIBean {
            // Display order comes from the group cache and falls back to 0 when the group is not
            // cached; toLong throws NumberFormatException for a non-numeric group id.
            val groupBean = groupPlugin.groupCacheInstance.getGroupBean(it.deviceGroupId.toLong())
            logd {
                "DeviceGroupSimple ${it.roomName}, ${groupBean?.homeDisplayOrder}"
            }
            // Groups pass true, false, false, false in the positions where createDeviceItem passes
            // its online, updating, BLE and local flags, and true in the position after isShare,
            // where devices pass false.
            return DeviceItemUIBean(
                groupBean?.homeDisplayOrder ?: 0,
                it.deviceGroupId,
                it.name,
                it.iconUrl,
                true,
                false,
                false,
                false,
                isShare,
                true,
                roomId = it.roomId?.toLong() ?: 0L,
                room = it.roomName ?: ""
            )
        }

        private fun createDeviceItem(
            it: RepsSearchDevGroupListBean.DeviceSimple,
            isShare: Boolean = false,
            isLocal: Boolean = false
        ): DeviceItemUIBean {
            val dev = devicePlugin.devListCacheManager.getDev(it.deviceId)
            // A null capability becomes 0, so every bit test below is false. For example, 0x401
            // sets isWifi and isBle1.
            val capability = it.capability?.toInt() ?: 0
            val isWifi = (capability and 0x1) > 0
            var isBle = false
            val isLowPower = (capability and 0x8000) > 0
            val isBle1 = (capability and 0x400) > 0
            val isLocalBle = (capability and 0x800) > 0
            val supportLowPowerDev = (capability and 0x200000) > 0
            val moduleDev = it.meta?.get("ext_module_in") != null
            // Any one of these five markers makes the item BLE. With capability 0x401, a cached
            // device and a Wi-Fi enable state of 0, isBle is set and then cleared again.
            if (isBle1 || isLowPower || isLocalBle || supportLowPowerDev || moduleDev) {
                isBle = true
                // a Wi-Fi capable device only counts as BLE when its Wi-Fi is enabled
                if (isBle && isWifi && dev != null) {
                    val wifiEnableState = devicePlugin?.deviceOperate?.getWifiEnableState(dev) ?: 0
                    if (wifiEnableState != 1) {
                        isBle = false
                    }
                }
            }
            // The cloud flag is the default. A cached device replaces it with the result of
            // getIsOnline, which receives the cloud value as its fallback, and a missing
            // deviceOperate yields false.
            var isOnline = it.cloudOnline ?: false
            dev?.apply {
                isOnline = devicePlugin?.deviceOperate?.getIsOnline(this, isOnline) ?: false
            }
            // Only a cached device whose OTA status equals the UPDATING type counts as updating;
            // otherwise the flag is false.
            val isUpdating =
                dev?.deviceBizPropBean?.otaUpgradeStatus == IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING.type
            logd {
                "isOnline:$isOnline,isBle:$isBle,isUpdating:$isUpdating,${dev?.homeDisplayOrder}"
            }

            return DeviceItemUIBean(
                dev?.homeDisplayOrder ?: 0,
                it.deviceId,
                it.name,
                it.iconUrl,
                isOnline,
                isUpdating,
                isBle,
                isLocal,
                isShare,
                false,
                roomId = it.roomId?.toLong() ?: 0L,
                room = it.roomName ?: ""
            )
        }

        /**
         * Builds the list in four stages: owned devices and groups sorted by index in descending
         * order, then local devices, then shared devices and shared groups whose ids are not
         * already owned. A null response gives an empty list.
         */
        fun translateToDeviceItems(bizResult: RepsSearchDevGroupListBean?): ArrayList<DeviceItemUIBean> {
            val devlist = ArrayList<DeviceItemUIBean>()
            // Collects only owned device and group ids, so local device ids never filter out
            // shared entries.
            val idlist = ArrayList<String>()
            bizResult?.let {
                it.devices?.forEach { device ->
                    devlist.add(createDeviceItem(device))
                    idlist.add(device.deviceId)
                }

                it.deviceGroups?.forEach { group ->
                    devlist.add(createDeviceGroupItem(group))
                    idlist.add(group.deviceGroupId)
                }
                //sort dev and group
                if (devlist.size > 1)
                    // Sorting runs before local and shared items are appended, so those stay at
                    // the end in response order. sortByDescending is stable, so equal indexes keep
                    // the order of devices first, then groups.
                    devlist.sortByDescending {
                        it.index
                    }

                it.localDevices?.forEach { dev ->
                    devlist.add(createDeviceItem(dev, isLocal = true))
                }

                it.shareDevices?.forEach { device ->
                    val item = createDeviceItem(device, isShare = true)
                    // A shared device that is also owned is skipped, keeping the owned copy.
                    if (!idlist.contains(device.deviceId))
                        devlist.add(item)
                }
                it.shareDeviceGroups?.forEach { group ->
                    val item = createDeviceGroupItem(group, isShare = true)
                    // A shared group whose id matches an owned group is skipped, so the owned copy
                    // stays in the list.
                    if (!idlist.contains(group.deviceGroupId))
                        devlist.add(item)
                }
            }
            return devlist
        }
    }
}
