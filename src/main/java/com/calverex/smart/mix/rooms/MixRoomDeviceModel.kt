package com.calverex.smart.mix.rooms

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.LongSparseArray
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.deepCopy
import com.calverex.smart.home.adv.logHomeMix
import com.calverex.smart.home.adv.runOnWorkThread
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomEmptyItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomHintItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomIpcCardItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomLoadingItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomNameItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomSceneItemBean
import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.rooms.business.RoomBusiness
import com.calverex.smart.thingpackconfig.PackConfig
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * Model class for managing mixed room items data.
 * Responsible for handling room items data and the logic for camera card data.
 *
 * @param context The context passed to the room light module service.
 * @param lifecycleOwner The lifecycle owner for the room business.
 * @param doNotAutoScroll Whether to disable auto-scrolling.
 */
class MixRoomDeviceModel(
    context: Context?,
    lifecycleOwner: LifecycleOwner?,
    private val doNotAutoScroll: Boolean
) {
    // Weak reference to the context to prevent memory leaks
    private val contextRef = WeakReference(context)

    private var hiddenDevicesShown = false
    private var scenesExpanded = false

    val devicePlugin: IThingDevicePlugin? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    val ipcService: AbsCameraBizService? by lazy {
        serviceOf(AbsCameraBizService::class)
    }

    // Device data API for accessing device and room data
    private val dataApi by lazy {
        serviceOf(AbsDeviceDataService::class)?.deviceDataApi
    }

    private val roomInfoCache by lazy {
        LongSparseArray<RoomInfoBean>()
    }

    private val currentRoomSceneData by lazy {
        ArrayList<RoomInfoBean.SceneInRoom>()
    }

    private val deviceListService by lazy {
        serviceOf(AbsDeviceListService::class)
    }

    private val roomFilter by lazy {
        // The !! means a missing AbsDeviceListService throws on first use here, unlike
        // deviceListService, which tolerates null.
        serviceOf(AbsDeviceListService::class)!!.deviceListConfig.roomFilter
    }

    private val business by lazy {
        // Room requests are run on a Handler bound to the shared "home_adv_business" looper.
        RoomBusiness(lifecycleOwner, Handler(ThreadEnv.createLooper("home_adv_business")))
    }

    private val context: Context?
        get() = contextRef.get()

    /**
     * Get the current room's scene list.
     */
    fun getCurrentScenes(): ArrayList<RoomInfoBean.SceneInRoom> {
        // The returned list is a snapshot copy, so later refills by onCardListLoaded do not
        // change it.
        synchronized(currentRoomSceneData) {
            return ArrayList(currentRoomSceneData)
        }
    }

    fun clearSceneList() {
        synchronized(currentRoomSceneData) {
            currentRoomSceneData.clear()
        }
    }

    fun setHiddenDevicesShown(shown: Boolean) {
        hiddenDevicesShown = shown
    }

    fun setScenesExpanded(expanded: Boolean) {
        scenesExpanded = expanded
    }

    fun loadRoomItems(
        roomId: Long,
        useCache: Boolean,
        requestBatchData: Boolean,
        firstLoad: Boolean,
        callback: SimpleCallback<List<RoomItemBean>>
    ) {
        // All loading runs off the main thread, so the callback may be invoked on a worker thread.
        runOnWorkThread {
            getDataInternal(roomId, useCache, requestBatchData, firstLoad, callback)
        }
    }

    /**
     * Internal method to fetch data either from cache or request from server.
     * @param roomId The ID of the room.
     * @param useCache Whether to use cached data.
     * @param requestBatchData Whether to request batch data after loading.
     * @param firstLoad Whether to show the loading items first.
     * @param callback The callback to handle the result.
     */
    private fun getDataInternal(
        roomId: Long,
        useCache: Boolean,
        requestBatchData: Boolean,
        firstLoad: Boolean,
        callback: SimpleCallback<List<RoomItemBean>>
    ) {
        // With firstLoad the callback runs at least twice: once with the loading placeholder and
        // again with the real items. Callers must replace the list each time, not append to it.
        if (firstLoad) {
            callback.onSuccess(buildLoadingItems(roomId))
        }
        logHomeMix("MixRoomDeviceModel => get data internal with cache:$useCache batch:$requestBatchData")
        if (useCache) {
            synchronized(roomInfoCache) {
                val cachedData = roomInfoCache.get(roomId)
                if (cachedData != null) {
                    logHomeMix("MixRoomDeviceModel => use cache: $roomId")
                    // A cache hit passes notifyLoadFinish as false, so onRequestSuccess is only
                    // reported after a network or failure-path load, never for a memory hit.
                    onCardListLoaded(roomId, cachedData, false, callback)
                    return
                }
            }
        }

        // Request room configuration from the business layer
        business.getRoomConfig(roomId, object : SimpleCallback<RoomInfoBean> {
            override fun onSuccess(data: RoomInfoBean) {
                logHomeMix("MixRoomDeviceModel => request success")
                // Save the response data to cache
                saveRoomInfo(roomId, data)
                // Notify the callback with the new data
                onCardListLoaded(roomId, data, true, callback)

                // If batch data needs to be requested, start loading batch data
                if (requestBatchData) {
                    requestBatchLoad(roomId)
                }
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                // Handle request failure
                logHomeMix("MixRoomDeviceModel => request error:$errorCode:$errorMsg")
                // On failure the fallback order is memory cache, then the stored JSON, then a live
                // device check. A room with devices but no config still renders, built from a
                // blank RoomInfoBean.
                synchronized(roomInfoCache) {
                    val cachedData = roomInfoCache.get(roomId)

                    if (cachedData == null) {
                        val loadCachedRoomInfo = loadCachedRoomInfo(roomId)
                        if (loadCachedRoomInfo == null) {
                            // Check if devices exist in the room
                            val devListContainer = dataApi?.getUIDataContainer()?.map ?: LinkedHashMap()
                            val devList = roomFilter.filterItems(devListContainer.values.toList(), RoomUIBean().apply {
                                this.id = roomId
                            })

                            // If no config can be found anywhere, the live device list decides
                            // between device rows built from a blank config and the empty-room
                            // state.
                            if ( devList.isNotEmpty()) {
                                // Provide default data if cache is empty
                                onCardListLoaded(roomId, RoomInfoBean(), true, callback)
                            } else {
                                // Provide empty room data
                                callback.onSuccess(buildEmptyRoomItems(roomId))
                            }
                        } else {
                            // The stored copy is put back into the memory cache, so a later call
                            // with useCache finds it without reading preferences again.
                            roomInfoCache.put(roomId, loadCachedRoomInfo)
                            onCardListLoaded(roomId, loadCachedRoomInfo, true, callback)
                        }
                    } else {
                        // Provide cached data
                        onCardListLoaded(roomId, cachedData, true, callback)
                    }
                }
            }
        })
    }

    /**
     * Request batch data loading for the given room.
     * @param roomId The ID of the room.
     */
    fun requestBatchLoad(roomId: Long) {
        logHomeMix("MixRoomDeviceModel => start load batch. roomId:$roomId")
        // This asks the common logic service to reload home data from its cache; nothing happens
        // if that service is absent.
        serviceOf(AbsHomeCommonLogicService::class)?.run {
            val bundle = Bundle().apply {
                putString("action", "load")
                putBoolean("useCache", true)
            }
            executeBlock("home_data", bundle)
        }
    }

    /**
     * Build room items list from room configuration data.
     * @param roomInfo The room configuration data.
     * @param roomId The ID of the room.
     * @return A list of room items.
     */
    private fun buildRoomItems(roomInfo: RoomInfoBean, roomId: Long): List<RoomItemBean> {
        val items = ArrayList<RoomItemBean>()

        // Check if camera feature is supported and not explicitly disabled
        val supportAbility = PackConfig.getBoolean("camera_card_support", false)
        // This is true only when isShowVideo is explicitly false. A null flag or a missing config
        // leaves the camera card allowed.
        val isEmptyShowIpc = roomInfo.roomConfigInfo?.roomConfig?.let { roomConfig ->
            roomConfig.isShowVideo() == false // Handle case where isShowVideo could be null
        } ?: false

        logHomeMix("MixRoomDeviceModel RoomInfoBean shown ipc :$supportAbility ,${!isEmptyShowIpc}")

        val roomBean = RoomUIBean().apply {
            this.id = roomId
        }
        val devList: List<HomeItemUIBean> = getRoomDevices(roomBean)
        // sortItems is expected to order devList in place. Its return value is not used, so the
        // order of the rows that follow depends on that side effect.
        roomFilter.sortItems(devList, roomBean)

        if (supportAbility && !isEmptyShowIpc) {
            // Add IPC items for video streaming
            val ipcIdList = getRoomVideoDevices(roomInfo, devList)
            logHomeMix("MixRoomDeviceModel RoomInfoBean ipc-devList :${ipcIdList.size}")

            if (ipcIdList.isNotEmpty()) {
                items.add(RoomIpcCardItemBean(roomId, ipcIdList))
            }
        }

        // Add scene items
        val scenes = roomInfo.ruleList
        if (scenes != null) {
            // Add first 4 scenes or all based on expansion state
            val sceneCount = if (scenesExpanded) scenes.size else 4
            for (i in 0 until min(sceneCount, scenes.size)) {
                items.add(RoomSceneItemBean(2, scenes[i]))
            }

            // Add scene expansion hint if needed
            if (scenes.size > 4) {
                if (scenesExpanded) {
                    items.add(
                        RoomHintItemBean(
                            4,
                            getResourceString(R.string.home_adv_close_scene_hint),
                            true,
                            false
                        )
                    )
                } else {
                    items.add(
                        RoomHintItemBean(
                            4,
                            getResourceString(R.string.home_adv_open_scene_hint),
                            false,
                            false
                        )
                    )
                }
            }

            // Add spacer between scenes and devices
            items.add(RoomEmptyItemBean(80))
        }

        var roomName: String? = null
        dataApi?.getUIDataContainer()?.getRoomList()?.find { it.id == roomId }?.let {
            roomName = it.name
        }

        // The empty state is used only when there are no devices and no scenes. A room with scenes
        // but no devices skips this branch and falls through to the rest of the layout.
        if (devList.isEmpty() && (scenes.isNullOrEmpty())) {
            // Add empty state with room name
            items.add(
                RoomEmptyItemBean(
                    isRelationEnabled(),
                    roomId,
                    roomName
                )
            )
            return transformRoomItems(items,roomId)
        }

        // Add device items
        val deviceDataList = devList.filter {
            !it.isHide
        }.map {
            RoomDeviceItemBean(1, it, true)
        }
        items.addAll(deviceDataList)

        // Handle hidden devices
        val haveHiddenDevice = deviceDataList.size != devList.size
        logHomeMix("MixRoomDeviceModel haveHiddenDevice:$haveHiddenDevice ")
        // When shown, hidden devices are appended after the visible ones with the third flag set
        // to false, and the hint switches to its "close" form.
        if (hiddenDevicesShown) {
            val hiddenDataList = devList.filter {
                it.isHide
            }.map { RoomDeviceItemBean(1, it, false) }
            items.addAll(hiddenDataList)
            if (haveHiddenDevice) {
                items.add(
                    RoomHintItemBean(
                        5,
                        getResourceString(R.string.home_adv_close_device_hint),
                        true,
                        true
                    )
                )
            }
        } else {
            if (haveHiddenDevice) {
                items.add(
                    RoomHintItemBean(
                        5,
                        getResourceString(R.string.home_adv_open_device_hint),
                        false,
                        true
                    )
                )
            }
        }

        // Add room name if relation is enabled
        if (isRelationEnabled()) {
            items.add(RoomNameItemBean(roomId, roomName))
        }

        // Add empty padding at the end
        items.add(RoomEmptyItemBean(80))
        return transformRoomItems(items,roomId)
    }

    /**
     * Transform room items through the room light module service.
     * @param items The original room items list.
     * @param roomId The ID of the room.
     * @return Transformed room items list.
     */
    private fun transformRoomItems(items: List<RoomItemBean>, roomId: Long): List<RoomItemBean> {
        // Each item is copied before the light module service transforms it, so that service can
        // change items without touching the list the caller built.
        val deepCopy = deepCopy(items) as List<RoomItemBean>
        val result = ArrayList<RoomItemBean>();
        if (serviceOf(AbsRoomLightModuleService::class) != null) {
            val roomItems = serviceOf(AbsRoomLightModuleService::class)
                ?.transform(deepCopy, doNotAutoScroll, roomId)
            roomItems?.let {
                // Ensure camera card is always placed first
                val cardItem = it.firstOrNull { item -> item is RoomIpcCardItemBean }
                cardItem?.let { card -> result.add(card) }
                val others = it.filter { item -> item !is RoomIpcCardItemBean }
                result.addAll(others)
                // Returning here skips the empty result at the end. When the service exists but
                // transform returns null, the result is an empty list, not the untransformed
                // items.
                return result
            }
        } else {
            result.addAll(deepCopy)
        }
        return result
    }


    /**
     * Load room devices.
     */
    private fun getRoomDevices(room:  RoomUIBean): List<HomeItemUIBean> {
        val cachedDevList = dataApi?.getUIDataContainer()?.map?.values?.toList() ?: arrayListOf()
        val devList  = roomFilter.filterItems(cachedDevList, room)
        return devList;
    }

    /**
     * Handle successful room data loading.
     * @param roomId The ID of the room.
     * @param roomInfo The room configuration data.
     * @param notifyLoadFinish Whether to notify load finish.
     * @param callback The callback to handle the result.
     */
    private fun onCardListLoaded(
        roomId: Long,
        roomInfo: RoomInfoBean,
        notifyLoadFinish: Boolean,
        callback: SimpleCallback<List<RoomItemBean>>
    ) {
        logHomeMix("MixRoomDeviceModel => card list success: $roomId")

        // Update scenes
        synchronized(currentRoomSceneData) {
            currentRoomSceneData.clear()
            roomInfo.ruleList?.let { rules ->
                currentRoomSceneData.addAll(rules)
            }
        }
        // Build and return room items
        val roomItems = buildRoomItems(roomInfo,roomId)

        // Cache the data
        synchronized(roomInfoCache) {
            // The cache is written after the items are built, so a concurrent useCache load may
            // still see the previous config until this line runs.
            roomInfoCache.put(roomId, roomInfo)
        }

        callback.onSuccess(roomItems)

        // Notify load finish if needed
        if (notifyLoadFinish) {
            context?.let { ctx ->
                serviceOf(AbsRoomLightModuleService::class)?.onRequestSuccess(ctx, roomId)
            }
        }
    }

    /**
     * Save room configuration data to local storage.
     * @param roomId The ID of the room.
     * @param roomInfo The room configuration data.
     */
    private fun saveRoomInfo(roomId: Long, roomInfo: RoomInfoBean) {
        PreferencesUtil.set(ROOM_KEY_PRE + roomId, JSON.toJSONString(roomInfo))
    }

    /**
     * Load room configuration data from local cache.
     * @param roomId The ID of the room.
     * @return The room configuration data from cache.
     */
    private fun loadCachedRoomInfo(roomId: Long): RoomInfoBean? {
        val cachedData = PreferencesUtil.getString(ROOM_KEY_PRE + roomId)
        // A missing or empty stored string yields null, which lets the caller fall through to the
        // live device check.
        if (!cachedData.isNullOrEmpty()) {
            return JSON.parseObject(cachedData, RoomInfoBean::class.java)
        }
        return null
    }

    // ========== Utility Methods ==========

    /**
     * Find the first camera device in the room.
     */
    private fun findCameraDevice(roomDevices: List<HomeItemUIBean>): HomeItemUIBean? {
        for (device in roomDevices) {
                val deviceId = device.id
            // Only ids with the "dev-" prefix are checked, so groups are never chosen as the
            // fallback camera. A device must exist in the plugin and be either an IPC device or
            // have IPC capacity.
            if (deviceId.startsWith("dev-")) {
                val realId = stripDevicePrefix(deviceId)
                val deviceBean = devicePlugin?.thingDeviceDataInstance?.getDeviceBean(realId)
                deviceBean?.let {
                    if (ipcService?.isIpcDevice(realId) == true){
                        return device
                    } else if(ipcService?.hasIpcCapacity(realId) == true){
                        return device
                    }
                }
            }
        }
        return null
    }

    private fun isRelationEnabled(): Boolean {
        return deviceListService?.deviceListConfig?.relationManager?.isRelationEnable() ?: false
    }

    /**
     * Get room video device IDs from room configuration and device list.
     * @param roomInfo The room configuration data.
     * @param roomDevices The list of devices in the room.
     * @return List of video device IDs (limited to one device).
     */
    fun getRoomVideoDevices(roomInfo: RoomInfoBean, roomDevices: List<HomeItemUIBean>): List<String> {
        val roomConfig = roomInfo.roomConfigInfo?.roomConfig

        // Get video device binding info from room config
        val videoDevListJson =  roomConfig?.room_video_dev

        logHomeMix("MixRoomDeviceModel getRoomVideoBindDevList: $videoDevListJson")

        // Parse bound video device IDs
        val videoDevIdList = try {
            // A null result from parsing becomes an empty list. Any parse exception returns no
            // camera ids, which also skips the fallback camera search below.
            JSON.parseArray(videoDevListJson, String::class.java) ?: arrayListOf()
        } catch (e: Exception) {
            return arrayListOf()
        }

        val deviceIdList = mutableListOf<String>()

        // Check if camera feature is supported and not explicitly disabled
        val supportAbility = PackConfig.getBoolean("camera_card_support", false)
        val isEmptyShowIpc = roomConfig?.let { config ->
            config.isShowVideo() == false // Handle case where isShowVideo could be null
        } ?: false

        // This repeats the support and isShowVideo check from buildRoomItems, so callers outside
        // that method get the same gating.
        if (supportAbility && !isEmptyShowIpc) {
            // Find bound video devices first
            if (videoDevIdList.isNotEmpty()) {
                // Bound ids are matched in room-device order after stripping the prefix, so the
                // device order decides which bound camera comes first.
                for (device in roomDevices) {
                    val realId = stripDevicePrefix(device.id)
                    val isBoundDevice = videoDevIdList.any { devId ->
                        TextUtils.equals(devId, realId)
                    }

                    if (isBoundDevice) {
                        // Add bound video device
                        deviceIdList.add(realId)
                    }
                }
            }

            // If no bound device found, add first camera device
            if (deviceIdList.isEmpty()) {
                val cameraDevice = findCameraDevice(roomDevices)
                cameraDevice?.let {
                    deviceIdList.add(stripDevicePrefix(it.id))
                }
            }
        }

        // Limit to one video device
        val limitedDeviceList = ArrayList<String>()
        // At most one id is returned. If several bound cameras are in the room, only the first in
        // device order is used.
        if (deviceIdList.isNotEmpty()) {
            limitedDeviceList.add(deviceIdList[0])
        }

        return limitedDeviceList
    }

    /**
     * Removes the "dev-" (4 characters) or "group-" (6 characters) prefix; for example, "dev-abc"
     * becomes "abc". Any other id is returned unchanged.
     */
    private fun stripDevicePrefix(deviceId: String): String {
        if (deviceId.startsWith("dev-")) {
            return deviceId.substring(4)
        }
        if (deviceId.startsWith("group-")) {
            return deviceId.substring(6)
        }
        return deviceId
    }

    private fun buildEmptyRoomItems(roomId: Long): List<RoomItemBean> {
        val items = ArrayList<RoomItemBean>()
        val roomName = dataApi?.getUIDataContainer()?.getRoomList()?.find {
            it.id == roomId
        }?.name
        items.add(RoomEmptyItemBean(isRelationEnabled(), roomId, roomName))
        return transformRoomItems(items,roomId)
    }

    private fun buildLoadingItems(roomId: Long): List<RoomItemBean>{
        return listOf(RoomLoadingItemBean(8, roomId))
    }

    companion object {
        const val ROOM_KEY_PRE = "room_devices_"
    }
}
