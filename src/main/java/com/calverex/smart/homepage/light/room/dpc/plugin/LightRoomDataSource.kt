/*
 * Supplies room data for the light homepage: it requests the device list, picks the room matching
 * the current room id or falls back to the first room, and passes that room's data to the result
 * listener through LightRoomDataManager. The first success callback of each fetch also starts
 * preset syncing, the tab list fetch, the scene query and a batch home-data load, guarded by an
 * AtomicBoolean that each fetch resets. On error the listener gets null, and when an error code is
 * present a null room event and a toast follow on the main thread. queryRoomDevices separately
 * resolves a room's cloud device and group ids against cached UI beans, keeping one bean per id.
 */
package com.calverex.smart.homepage.light.room.dpc.plugin

import android.os.Bundle
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.sdk.home.bean.RoomDeviceListBean
import com.calverex.sdk.home.business.LightAreaKitBusiness
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.ResultListener
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.light.room.bean.RoomDeviceBean
import com.calverex.smart.homepage.light.room.dpc.event.LightRoomEvent
import com.calverex.smart.homepage.light.room.dpc.manager.LightPresetActionManager
import com.calverex.smart.homepage.light.room.dpc.manager.LightRoomDataManager
import com.calverex.smart.homepage.light.room.dpc.manager.LightTabDataManager
import com.calverex.smart.homepage.light.room.dpc.manager.RoomDataBean
import com.calverex.smart.light.scene.room.LightSceneUIDataManager
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager
import com.calverex.smart.light.scene.ui.manager.LightRoomManager
import com.calverex.smart.homepage.light.util.LightHomeUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LightRoomDataSource : AbstractShareDataSource<RoomDataBean, String>() {

    /**
     * Reset to false at the start of each fetch and set true by the first success callback that
     * reaches the compareAndSet, so any later onSuccess call in the same fetch returns early and
     * skips the one-time loads.
     */
    private val dataLoaded = AtomicBoolean(false)
    /**
     * Resolved once on first use; if the service is missing this is null, fetchDataSource then
     * does nothing and its listener is never called.
     */
    private val dataApi by lazy {
        getService(AbsDeviceDataService::class)?.deviceDataApi
    }

    override fun fetchDataSource(resultListener: ResultListener<RoomDataBean, String>) {
        dataLoaded.set(false)
        dataApi?.requestDeviceList(object : IDeviceRequestCallback {
            override fun onSuccess(data: IDeviceListDataSource, isLoadFromLocalCache: Boolean) {
                L.i(TAG, "LightRoomDataSource fetchDataSource onSuccess isLoadFromLocalCache: $isLoadFromLocalCache")
                var roomBean: RoomUIBean? = null
                if (data.getRooms().isNotEmpty()) {
                    // Prefers the currently selected room; if that id is no longer in the list,
                    // the first room is used. An empty room list leaves roomBean null, so nothing
                    // below runs and the listener is not called.
                    roomBean = data.getRooms().firstOrNull { it.id == LightRoomManager.getCurrentRoomId() }
                    if (roomBean == null) {
                        roomBean = data.getRooms()[0]
                    }
                }
                L.i(TAG, "current roomBean:" + JSON.toJSONString(roomBean))
                roomBean?.let {
                    LightRoomManager.selectRoom(it.id, isLoadFromLocalCache)
                    LightRoomDataManager.fetchDataSource(it.id, isLoadFromLocalCache, object : LightRoomDataManager.RoomDataListener {
                        override fun onRoomDataLoaded(roomDataBean: RoomDataBean) {
                            // The caller's listener is fed from LightRoomDataManager's callback,
                            // not directly from the device list result.
                            resultListener.onSuccess(roomDataBean)
                        }
                    })
                    // Each success callback still reselects the room and refetches its data above;
                    // only the preset, tab, scene and batch loads are limited to the first
                    // callback.
                    if (dataLoaded.get()) {
                        L.i(TAG, "LightRoomDataSource fetchDataSource has loaded, return")
                        return
                    }
                    /**
                     * 1. 预设信息
                     * **/
                    fetchPresets(LightHomeUtil.getCurrentHomeId(), it.id)
                    /**
                     * 1. 场景吸底相关
                     * **/
                    LightTabDataManager.fetchDeviceTabList()
                    // compareAndSet lets only one callback run the scene query and batch load,
                    // even if two callbacks both passed the check at 66.
                    if (dataLoaded.compareAndSet(false, true)) {
                        /**
                         * 2. 预设场景在房间数据和tab栏之后
                         * **/
                        LightSceneUIDataManager.queryLightSceneData()
                        /**
                         * 3. 最后加载其他设备信息
                         * **/
                        loadBatchData()
                    }
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                // Null tells the caller the fetch ended without data. The event and toast are
                // raised only when errorCode is non-empty, and run in MainScope because Toast must
                // be shown from a looper thread.
                resultListener.onSuccess(null)
                L.e(TAG, "LightRoomDataSource fetchDataSource onError:$errorMsg, code:$errorCode")
                MainScope().launch {
                    if (!errorCode.isNullOrEmpty()) {
                        ThingLiveBus.of(LightRoomEvent::class.java).getEventLiveData().send(null)
                        Toast.makeText(MicroContext.getApplication(), errorMsg, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }, true, false)
    }

    /**
     * Runs the common logic service's "home_data" block with action "load" and useCache true;
     * nothing happens if the service is unavailable.
     */
    private fun loadBatchData() {
        L.i(TAG, "AbsHomeCommonLogicService => start load batch")
        val service = getService(AbsHomeCommonLogicService::class)
        service?.executeBlock(
            "home_data",
            Bundle().apply {
                putString("action", "load")
                putBoolean("useCache", true)
            })
    }

    private fun fetchPresets(homeId: Long, roomId: Long) {
        // Non-positive ids stop before any coroutine starts, for example homeId 0 only logs and
        // returns.
        if (homeId <= 0 || roomId <= 0) {
            L.e(PRESET_TAG, "presetFetch homeId or roomId is 0")
            return
        }
        CoroutineScope(Dispatchers.Default).launch {
            // Before the cloud preset check completes, awaits it and stops if it fails; afterwards
            // relies on the cached visibility flag and stops if presets are hidden. Both paths
            // then await the sync result for this home and room.
            when {
                !LightPresetsManager.getPresetCheckCompleted() -> {
                    L.i(PRESET_TAG, "presetFetch check from cloud")
                    if (!LightPresetsManager.awaitCheck()) return@launch
                    L.i(PRESET_TAG, "presetFetch check onSuccess")
                    LightPresetActionManager.awaitSyncResult(homeId, roomId)
                }
                else -> {
                    L.i(PRESET_TAG, "presetFetch check from cache ${LightPresetsManager.isPresetsVisible()}")
                    if (!LightPresetsManager.isPresetsVisible()) return@launch
                    LightPresetActionManager.awaitSyncResult(homeId, roomId)
                }
            }?.let {
                LightPresetActionManager.updateSyncStatus(it)
                L.i(PRESET_TAG, "presetFetch syncStatus:${LightPresetActionManager.getSyncStatus()}")
            }
            // Reached on either branch unless an earlier return@launch ended the coroutine.
            LightPresetsManager.queryTemplateList()
            return@launch
        }
    }

    /**
     * Looks up ids under the keys "dev-<id>" and "group-<id>" in the UI data container and drops
     * ids with no bean; failure hands the callback an empty list.
     */
    fun queryRoomDevices(homeId: Long, roomId: Long, callback: (List<RoomDeviceBean>) -> Unit) {
        LightAreaKitBusiness().queryRoomDeviceList(
            homeId, roomId,
            object : Business.ResultListener<ArrayList<RoomDeviceListBean>> {
                override fun onFailure(bizResponse: BusinessResponse, bizResult: ArrayList<RoomDeviceListBean>?, apiName: String?) {
                    callback.invoke(emptyList())
                }

                override fun onSuccess(bizResponse: BusinessResponse, bizResult: ArrayList<RoomDeviceListBean>, apiName: String?) {
                    val unionList = mutableListOf<RoomDeviceBean>()
                    // If dataApi or its container is null, the map is empty and every id is
                    // dropped, so the callback gets an empty list.
                    val devMaps = dataApi?.uiDataContainer?.map as Map<String, HomeItemUIBean>? ?: mapOf()
                    bizResult.forEach {
                        it.devIds?.forEach { devId ->
                            devMaps["dev-$devId"]?.let { bean ->
                                unionList.add(RoomDeviceBean(roomId, bean))
                            }
                        }
                        it.groupIds?.forEach { groupId ->
                            devMaps["group-$groupId"]?.let { bean ->
                                unionList.add(RoomDeviceBean(roomId, bean))
                            }
                        }
                    }
                    // keep only the first entry per device/group id
                    val ids = mutableSetOf<Any?>()
                    val result = mutableListOf<RoomDeviceBean>()
                    unionList.forEach {
                        // add returns false for an id already seen, so a device listed under two
                        // entries appears once. Beans whose uiBean or id is null all share the
                        // null key, so only the first of them is kept.
                        if (ids.add(it.uiBean?.id)) {
                            result.add(it)
                        }
                    }
                    callback.invoke(result)
                }
            })
    }

    private companion object {
        /**
         * TAG marks fetch and batch logs; PRESET_TAG marks preset sync logs.
         */
        private const val TAG = "LightRoomDSLFragment"
        private const val PRESET_TAG = "LightPresetScene"
    }
}
