/*
 * Builds the ordered list of room cards (camera card, scenes, hints, devices, room name, spacers)
 * for one room and delivers it through a callback. loadRoomData moves work to a worker thread.
 * There, getRoomInfoInternal either reuses the in-memory RoomInfoBean for the room or asks
 * RoomBusiness for the room config. On failure it falls back to the memory cache, then the copy
 * saved in preferences, then the live device list. onRoomDataLoaded records the selected room's
 * scenes, calls buildItems, stores the bean and calls back. buildItems reads expandScenes and
 * showHiddenDevices at build time, so those setters only take effect on the next load.
 */
package com.calverex.smart.rooms.devices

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
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IRoomFilter
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.deepCopy
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.logHomeRoom
import com.calverex.smart.home.adv.runOnWorkThread
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomEmptyItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomHintItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomIpcCardItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomNameItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomSceneItemBean
import com.calverex.smart.home.adv.api.data.RoomDevicesDataManager
import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.rooms.business.RoomBusiness
import com.calverex.smart.thingpackconfig.PackConfig
import kotlin.math.min

class RoomDeviceModel(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val doNotAutoScroll: Boolean
) {
    val devicePlugin: IThingDevicePlugin by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }
    val ipcService: AbsCameraBizService? by lazy {
        serviceOf(AbsCameraBizService::class)
    }
    /**
     * Resolved on first access; the !! makes a missing AbsDeviceDataService throw at that point,
     * not at construction.
     */
    private val dataApi by lazy {
        serviceOf(AbsDeviceDataService::class)!!.getDeviceDataApi()
    }
    /**
     * Room id to last loaded RoomInfoBean; every read and write synchronizes on this object
     * because loads finish on background threads.
     */
    private val roomInfoCache: LongSparseArray<RoomInfoBean> by lazy {
        LongSparseArray<RoomInfoBean>()
    }
    /**
     * Holds only the scenes of the room selected in RoomDevicesDataManager, refilled by
     * onRoomDataLoaded; all access locks on the list itself.
     */
    private val currentRoomScenes: ArrayList<RoomInfoBean.SceneInRoom> by lazy {
        ArrayList<RoomInfoBean.SceneInRoom>()
    }

    private val deviceListService: AbsDeviceListService? by lazy {
        serviceOf(AbsDeviceListService::class)
    }
    private val roomBusiness: RoomBusiness by lazy {
        // RoomBusiness gets a Handler on its own looper, so config requests are handled off the
        // caller's thread.
        RoomBusiness(lifecycleOwner, Handler(ThreadEnv.createLooper("home_adv_business")))
    }
    private val roomFilter: IRoomFilter by lazy {
        serviceOf(AbsDeviceListService::class)!!.getDeviceListConfig().roomFilter
    }
    private val familyService: AbsFamilyService? by lazy {
        serviceOf(AbsFamilyService::class)
    }
    private var deviceItemCache: HashMap<String, HomeItemUIBean> = HashMap()

    /**
     * The memory cache stores beans rather than built items, so a cached reload after changing
     * these flags still rebuilds with the new values.
     */
    private var expandScenes = false
    private var showHiddenDevices = false

    fun clearCurrentScenes() {
        synchronized(currentRoomScenes) {
            currentRoomScenes.clear()
        }
    }

    fun setShowHiddenDevices(showHiddenDevices: Boolean) {
        this.showHiddenDevices = showHiddenDevices
    }

    fun setExpandScenes(expandScenes: Boolean) {
        this.expandScenes = expandScenes
    }

    /**
     * cache maps to useCache (try the memory cache first) and batch maps to loadHome (reload home
     * data after a successful request).
     */
    fun loadRoomData(
        room: IRoomUIBean,
        cache: Boolean,
        batch: Boolean,
        callback: SimpleCallback<List<RoomItemBean>>
    ) {
        runOnWorkThread {
            getRoomInfoInternal(room, cache, batch, callback)
        }
    }

    private fun getRoomInfoInternal(
        room: IRoomUIBean,
        useCache: Boolean,
        loadHome: Boolean,
        callback: SimpleCallback<List<RoomItemBean>>
    ) {
        logHome("RoomDeviceModel => get data internal with cache:$useCache batch:$loadHome")
        // On a hit, notifySuccess is false, so no request is made and the light module is not told
        // of a success; the return leaves getRoomInfoInternal from inside the lock.
        if (useCache) {
            synchronized(roomInfoCache) {
                roomInfoCache.get(room.id)?.let {
                    logHome("RoomDeviceModel => use cache: ${room.id}")
                    it.onRoomDataLoaded(room.id, false, callback)
                    return
                }
            }
        }
        roomBusiness.getRoomConfig(room.id, object : SimpleCallback<RoomInfoBean> {
            override fun onSuccess(data: RoomInfoBean) {
                logHome("RoomDeviceModel => request success")
                // The response is saved to preferences before items are built, which is what the
                // failure path's cachedRoomInfo reads later.
                data.cacheRoomInfo(room.id)
                data.onRoomDataLoaded(room.id, true, callback)
                if (loadHome) {
                    loadHomeBatch()
                }
            }

            override fun onFailure(code: String?, msg: String?) {
                logHome("RoomDeviceModel => request error:$code:$msg")
                // Fallback order on failure: memory cache (another load may have filled it), then
                // preferences, then the live device list.
                synchronized(roomInfoCache) {
                    val newCache = roomInfoCache.get(room.id)
                    if (newCache == null) {
                        val cachedRoomInfo = room.id.cachedRoomInfo
                        if (cachedRoomInfo == null) {
                            val devItems = dataApi.getUIDataContainer().map
                            val roomDevices = roomFilter.filterItems(devItems.values.toList(), RoomUIBean().apply {
                                id = room.id
                            })
                            // With devices present, a fresh RoomInfoBean without fetched config is
                            // used, and onRoomDataLoaded also caches it for the next cached load;
                            // an empty room gets only the empty card.
                            if (roomDevices.isNotEmpty()) {
                                RoomInfoBean().onRoomDataLoaded(room.id, true, callback)
                            } else {
                                callback.onSuccess(emptyRoomItems(room.id))
                            }
                        } else {
                            // The preferences copy is promoted into the memory cache so later
                            // cached loads skip the disk read.
                            roomInfoCache.put(room.id, cachedRoomInfo)
                            cachedRoomInfo.onRoomDataLoaded(room.id, true, callback)
                        }
                    } else {
                        newCache.onRoomDataLoaded(room.id, true, callback)
                    }
                }
            }
        })
    }

    private fun RoomInfoBean.onRoomDataLoaded(
        roomId: Long,
        notifySuccess: Boolean,
        callback: SimpleCallback<List<RoomItemBean>>
    ) {
        logHome("RoomDevices => card list success: $roomId")
        val selectedRoom = RoomDevicesDataManager.selectedRoom
        if (selectedRoom != null && selectedRoom.id == roomId) {
            synchronized(currentRoomScenes) {
                currentRoomScenes.clear()
                // A null ruleList exits the lock early, leaving the scene list cleared rather than
                // stale.
                currentRoomScenes.addAll(this.ruleList ?: return@synchronized)
            }
        }
        // Items are built outside the cache lock; the bean is cached only after the build
        // succeeds.
        val items = this.buildItems(roomId)
        synchronized(roomInfoCache) {
            roomInfoCache.put(roomId, this)
        }
        callback.onSuccess(items)
        if (notifySuccess) {
            serviceOf(AbsRoomLightModuleService::class)
                ?.onRequestSuccess(context, roomId)
        }
    }

    private fun getRoomDevices(room: RoomUIBean): List<HomeItemUIBean> {
        // A missing data container yields an empty map, so the room is treated as having no
        // devices.
        val map = dataApi?.getUIDataContainer()?.map ?: LinkedHashMap()
        return roomFilter.filterItems(map.values.toList(), room)
    }

    /**
     * Order: camera card, scenes, scene hint, spacer (only when ruleList is non-null), then either
     * the empty card or visible devices, hidden devices, device hint, name card and spacer.
     */
    private fun RoomInfoBean.buildItems(roomId: Long): List<RoomItemBean> {
        val items = ArrayList<RoomItemBean>()
        val shownIPC = PackConfig.getBoolean("camera_card_support", false)
        // A missing config or a null isShowVideo counts as showing video; only an explicit false
        // hides it.
        val showVideo = this.roomConfigInfo?.roomConfig?.isShowVideo() != false
        logHomeRoom("RoomInfoBean shown ipc :$shownIPC ,$showVideo")
        val uiRoom = RoomUIBean().apply { this.id = roomId }
        val roomDevices = getRoomDevices(uiRoom)
        roomFilter.sortItems(roomDevices, uiRoom)
        if (shownIPC && showVideo) {
            val videoDevList = getRoomVideoDevIds(this, roomDevices)
            logHomeRoom("RoomInfoBean ipc-devList :${videoDevList.size}")
            if (showVideo && videoDevList.isNotEmpty()) {
                items.add(RoomIpcCardItemBean(roomId, videoDevList))
            }
        }
        this.ruleList?.let { scenes ->
            val viewSize = if (expandScenes) scenes.size else SCENE_SHOW_SIZE
            for (index in 0 until min(viewSize, scenes.size)) {
                val scene = scenes[index]
                items.add(RoomSceneItemBean(ROOM_ITEM_SCENE, scene))
            }
            if (scenes.size > SCENE_SHOW_SIZE) {
                if (expandScenes) {
                    items.add(
                        RoomHintItemBean(
                            ROOM_ITEM_HINT1,
                            getResourceString(R.string.home_adv_close_scene_hint),
                            true,
                            false
                        )
                    )
                } else {
                    items.add(
                        RoomHintItemBean(
                            ROOM_ITEM_HINT1,
                            getResourceString(R.string.home_adv_open_scene_hint),
                            false,
                            false
                        )
                    )
                }
            }
            items.add(RoomEmptyItemBean(ROOM_ITEM_EMPTY1))
        }
        // The empty card appears only when the room has no devices at all (hidden ones count) and
        // no scenes.
        if (roomDevices.isEmpty() && (this.ruleList == null || this.ruleList?.isEmpty() == true)) {
            val roomName =
                dataApi?.getUIDataContainer()?.roomList?.find { it.id == roomId }?.name
            items.add(
                RoomEmptyItemBean(
                    isRelationManagerEnabled(),
                    roomId,
                    roomName
                )
            )
            logHome("RoomDeviceModel => no devices in room:${uiRoom.id}")
            return transformRoomItems(items, roomId)
        }
        logHome("RoomDeviceModel => have devices in room:${uiRoom.id}")
        val shownDevices = roomDevices.filter {
            !it.isHide
        }.map {
            RoomDeviceItemBean(ROOM_ITEM_DEVICE, it, true)
        }
        items.addAll(shownDevices)
        // Example: 5 devices with 2 hidden gives 3 shown items and haveHiddenDevice true.
        val haveHiddenDevice = shownDevices.size != roomDevices.size
        logHomeRoom("haveHiddenDevice:$haveHiddenDevice ")
        // Hidden devices go after visible ones with their flag false; the hint toggles between
        // close and open wording depending on the current mode.
        if (showHiddenDevices) {
            val hidden = roomDevices.filter {
                it.isHide
            }.map {
                RoomDeviceItemBean(ROOM_ITEM_DEVICE, it, false)
            }
            items.addAll(hidden)
            if (haveHiddenDevice) {
                items.add(
                    RoomHintItemBean(
                        ROOM_ITEM_HINT2, getResourceString(R.string.home_adv_close_device_hint),
                        true, true
                    )
                )
            }
        } else if (haveHiddenDevice) {
            items.add(
                RoomHintItemBean(
                    ROOM_ITEM_HINT2,
                    getResourceString(R.string.home_adv_open_device_hint),
                    false,
                    true
                )
            )
        }
        val roomName = dataApi?.getUIDataContainer()?.roomList?.find { it.id == roomId }?.name
        // The room name card is added only when relation management is enabled.
        if (isRelationManagerEnabled()) {
            items.add(RoomNameItemBean(roomId, roomName))
        }
        items.add(RoomEmptyItemBean(ROOM_ITEM_EMPTY1))
        return transformRoomItems(items, roomId)
    }

    private fun transformRoomItems(list: List<RoomItemBean>, roomId: Long): List<RoomItemBean> {
        // Whatever the light module does works on the deepCopy result rather than the list
        // buildItems returned.
        val copyList = deepCopy(list) as List<RoomItemBean>
        val items = ArrayList<RoomItemBean>()
        if (null == serviceOf(AbsRoomLightModuleService::class)) {
            items.addAll(copyList)
        } else {
            val transform = serviceOf(AbsRoomLightModuleService::class)
                ?.transform(
                    copyList,
                    doNotAutoScroll, roomId
                )
            // All camera cards are filtered out of the rest, so only the first one survives and it
            // is moved to the front; a null transform yields an empty list.
            val ipcCard = transform?.firstOrNull { it is RoomIpcCardItemBean }
            if (null != ipcCard) {
                items.add(ipcCard)
            }
            val other = transform?.filter { it !is RoomIpcCardItemBean }
            items.addAll(other ?: emptyList())
        }
        logHome("RoomDeviceModel => recheck data size:${items.size}")
        return items
    }

    /**
     * Used when the request failed, nothing is cached and the filtered device list is empty.
     */
    private fun emptyRoomItems(roomId: Long): List<RoomItemBean> {
        val items = arrayListOf<RoomItemBean>()
        val roomName = dataApi?.getUIDataContainer()?.roomList?.find { it.id == roomId }?.name
        items.add(
            RoomEmptyItemBean(
                isRelationManagerEnabled(),
                roomId,
                roomName
            )
        )
        return transformRoomItems(items, roomId)
    }


    private val Long.cachedRoomInfo: RoomInfoBean?
        get() {
            // Key is CACHED_ROOM_INFO_KEY followed by the room id, e.g. room_devices_12 for room
            // 12; a missing or empty value gives null.
            PreferencesUtil.getString("${CACHED_ROOM_INFO_KEY}${this}")
                ?.let {
                    if (it.isNotEmpty()) {
                        return JSON.parseObject(it, RoomInfoBean::class.java)
                    }
                }
            return null
        }

    private fun RoomInfoBean.cacheRoomInfo(roomId: Long) {
        // The whole bean is serialized with fastjson, so it must round-trip through parseObject in
        // cachedRoomInfo.
        PreferencesUtil.set(
            "${CACHED_ROOM_INFO_KEY}${roomId}",
            JSON.toJSONString(this)
        )
    }

    private fun isRelationManagerEnabled(): Boolean {
        // Any missing service, config or relation manager counts as disabled.
        return deviceListService?.getDeviceListConfig()?.relationManager?.isRelationEnable() ?: false
    }

    /**
     * Picks the camera for the room card: configured ids present in the room first, else the first
     * IPC-capable device in the room, and at most one id is returned.
     */
    fun getRoomVideoDevIds(
        data: RoomInfoBean,
        roomDevices: List<HomeItemUIBean>
    ): List<String> {
        val roomVideoDev =
            data.roomConfigInfo?.roomConfig?.room_video_dev
        logHomeRoom("getRoomVideoBindDevList: $roomVideoDev")

        val configId = try {
            // A null room_video_dev or a null parse result becomes an empty list; malformed JSON
            // returns no ids at all.
            JSON.parseArray(roomVideoDev, String::class.java) ?: arrayListOf()
        } catch (e: Exception) {
            return arrayListOf()
        }

        val videoDevIds = arrayListOf<String>()
        val shownIPC = PackConfig.getBoolean("camera_card_support", false)
        val showVideo =
            data.roomConfigInfo?.roomConfig?.isShowVideo() != false
        if (shownIPC && showVideo) {
            if (configId.isNotEmpty()) {
                for (dev in roomDevices) {
                    // Room item ids carry a dev- or group- prefix while config ids don't. Example:
                    // config ["a1"] and devices dev-a1, dev-b2 give a1.
                    val devId = dev.id.stripDevPrefix()
                    if (configId.any { TextUtils.equals(it, devId) }) {
                        videoDevIds.add(devId)
                    }
                }
            }
            // The fallback runs only when no configured id matched, including when nothing is
            // configured.
            if (videoDevIds.isEmpty()) {
                val ipcDev = roomDevices.findOnlineIpcDevice()
                if (ipcDev != null) {
                    videoDevIds.add(ipcDev.id.stripDevPrefix())
                }
            }
        }

        // 确保仅返回房间中的第一个摄像头设备,如果有的话
        val needAddDevIds = mutableListOf<String>()
        if (videoDevIds.isNotEmpty()) {
            needAddDevIds.add(videoDevIds[0])
        }
        return needAddDevIds
    }

    /** A copy of the selected room's scenes, as the scene management page is handed them. */
    fun getSceneSnapshot(): ArrayList<RoomInfoBean.SceneInRoom> = synchronized(currentRoomScenes) {
        ArrayList(currentRoomScenes)
    }

    /**
     * The list is copied under the lock; the copy is returned, so callers iterate it without
     * holding the lock.
     */
    val currentScenes: ArrayList<RoomInfoBean.SceneInRoom>
        get() = getSceneSnapshot()

    /**
     * The home data reload is requested with useCache=true, and only when
     * RoomDevicesDataManager.isTab is true.
     */
    fun loadHomeBatch() {
        if (RoomDevicesDataManager.isTab) {
            logHome("RoomDeviceModel => start load batch")
            // Asks the home logic service to run its home_data block with a Bundle holding the
            // load action.
            serviceOf(AbsHomeCommonLogicService::class)?.executeBlock(
                "home_data",
                Bundle().apply {
                    putString("action", "load")
                    putBoolean("useCache", true)
                })
        }
    }

    /**
     * Returns the first dev- item that has a device bean and that the camera service reports as
     * IPC or IPC-capable; group- items are never considered.
     */
    private fun List<HomeItemUIBean>.findOnlineIpcDevice(): HomeItemUIBean? {
        forEach {
            val id = it.id
            if (id.startsWith(DEV)) {
                val devId = id.stripDevPrefix()
                // Items without a device bean are skipped; return@forEach moves on to the next
                // item.
                devicePlugin.thingDeviceDataInstance.getDeviceBean(devId) ?: return@forEach
                if (ipcService?.isIpcDevice(devId) == true
                    || ipcService?.hasIpcCapacity(devId) == true
                ) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * The ROOM_ITEM_ values are the item type codes passed to the room item beans built in
     * buildItems.
     */
    companion object {
        private const val DEV = "dev-"
        private const val GROUP = "group-"
        private const val CACHED_ROOM_INFO_KEY = "room_devices_"
        private const val ROOM_ITEM_DEVICE: Int = 1
        private const val ROOM_ITEM_SCENE: Int = 2
        private const val ROOM_ITEM_HINT1: Int = 4
        private const val ROOM_ITEM_HINT2: Int = 5
        private const val ROOM_ITEM_EMPTY1: Int = 80
        private const val SCENE_SHOW_SIZE: Int = 4
    }

    /**
     * Removes one leading prefix: dev-123 becomes 123 and group-7 becomes 7; other strings are
     * returned unchanged.
     */
    private fun String.stripDevPrefix(): String {
        return when {
            startsWith(DEV) -> replaceFirst(DEV, "", false)
            startsWith(GROUP) -> replaceFirst(GROUP, "", false)
            else -> this
        }
    }
}
