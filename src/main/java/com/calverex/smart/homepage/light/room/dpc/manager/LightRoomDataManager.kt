/*
 * Loads a room's scenes and devices and hands the result to callers and registered listeners.
 * fetchDataSource checks the ids and asks the home for the room's scene list, which it stores in
 * roomSceneMap on success. Whether or not that query succeeded, it then calls loadRoomDevices.
 * That method uses fetchRoomDeviceListAndShow, where the configured room filter chooses and orders
 * the devices, then removes duplicate ids and wraps the result in a RoomDataBean. getRoomSceneList
 * reads the same map.
 */
package com.calverex.smart.homepage.light.room.dpc.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.homepage.light.room.bean.RoomDeviceBean
import com.calverex.smart.homepage.light.room.dpc.plugin.LightRoomDataSource
import com.calverex.smart.light.scene.ui.manager.LightRoomManager
import com.calverex.smart.homepage.light.util.LightHomeUtil

object LightRoomDataManager {

    private val TAG = "LightRoomDSLFragment"


    private val dataApi by lazy {
        getService(AbsDeviceDataService::class)!!.deviceDataApi
    }

    private val service by lazy { getService(AbsFamilyService::class) }

    // 用于筛选room中的设备
    private val roomFilter by lazy {
        getService(AbsDeviceListService::class)!!.deviceListConfig.roomFilter
    }

    // 添加监听列表
    private val roomDataListeners = mutableListOf<RoomDataListener>()

    // 房间和场景的对应关系
    private val roomSceneMap = LinkedHashMap<Long, List<RoomInfoBean.SceneInRoom>>()

    /**
     *  获取房间设备列表
     */
    @JvmStatic
    fun fetchDataSource(roomId: Long, useCache: Boolean) {
        // No one-off listener is passed, so only the registered listeners hear about the result.
        fetchDataSource(roomId, useCache, null)
    }

    /**
     * 查询房间的设备和场景列表，失败时也会加载房间设备
     */
    @JvmStatic
    fun fetchDataSource(roomId: Long, useCache: Boolean, listener: RoomDataListener?) {
        L.i(TAG, "fetchDataSource roomId:${roomId}, useCache: $useCache")
        val homeId = LightHomeUtil.getCurrentHomeId()
        // Ids of zero or below end the call before any query, and no listener is notified.
        if (homeId <= 0 || roomId <= 0) {
            L.e(TAG, "fetchDataSource homeId or roomId is invalid.")
            return
        }

        service?.homeProxy?.getHome(homeId)?.queryRoomDevSceneList(roomId, object : IThingResultCallback<RoomInfoBean>{
            override fun onSuccess(data: RoomInfoBean) {
                // 清空已有的数据
                roomSceneMap.clear()
                // 获取该房间下的场景列表
                data.ruleList?.let {
                    // A null ruleList leaves the map empty, so the resulting bean carries a null
                    // scene list.
                    roomSceneMap[roomId] = it
                }
                loadRoomDevices(homeId, roomId, useCache, listener)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, "queryRoomDevSceneList errorCode:$errorCode, errorMessage:$errorMessage")
                // The map is not cleared on failure, so the bean still carries any scenes stored
                // for this roomId by an earlier successful query.
                loadRoomDevices(homeId, roomId, useCache, listener)
            }
        })
    }

    // 加载房间设备
    private fun loadRoomDevices(homeId: Long, roomId: Long, useCache: Boolean,callback: RoomDataListener?) {
        fetchRoomDeviceListAndShow(homeId, roomId){
            // 针对data进行去重
            val visitedIds = mutableSetOf<String?>()
            val distinctResult = it.filter { item ->
                visitedIds.add(item.uiBean?.id)
            }

            // The third argument is false only when isHide is true; a null uiBean or null isHide
            // counts as shown.
            val items = distinctResult.map { bean ->
                RoomDeviceItemBean(1, bean.uiBean, bean.uiBean?.isHide != true)
            }
            val bean = RoomDataBean(items, roomSceneMap[roomId], roomId, useCache)
            callback?.onRoomDataLoaded(bean)
            // The one-off callback runs first, then the registered listeners over a copy, so a
            // listener may remove itself inside onRoomDataLoaded.
            roomDataListeners.toList().forEach {
                it.onRoomDataLoaded(bean)
            }
        }
    }

    fun fetchRoomDeviceListAndShow(homeId: Long, roomId: Long, callback: (List<RoomDeviceBean>) -> Unit) {
        LightRoomDataSource().queryRoomDevices(homeId, roomId) { it ->
            val originalUIList = it.mapNotNull { it.uiBean }.toMutableList()
            // Items without a uiBean are dropped first; if none remain, the filter is skipped.
            if (originalUIList.isEmpty()) {
                callback.invoke(emptyList())
                return@queryRoomDevices
            }

            val roomUIBean = RoomUIBean().apply { this.id = roomId }
            // The filter picks the room's items and their order; they decide the result.
            val filteredUIList = roomFilter.filterItems(originalUIList, roomUIBean)

            // Maps filtered beans back to source items by id, the last source winning on
            // duplicates; if the query returns A, B, C and the filter returns C, A, the callback
            // gets C then A.
            val dataMap = it.associateBy { it.uiBean?.id }
            val result = filteredUIList.mapNotNull { dataMap[it.id] }
            callback.invoke(result)
        }
    }

    fun getRoomSceneList(): ArrayList<RoomInfoBean.SceneInRoom> {
        // A fresh list is built on each call, so callers may change it without touching
        // roomSceneMap.
        val sceneInRoom = ArrayList<RoomInfoBean.SceneInRoom>()
        // Reads the scenes of LightRoomManager.getCurrentRoomId(), which is empty unless that room was
        // the last one fetched.
        roomSceneMap[LightRoomManager.getCurrentRoomId()]?.let { sceneInRoom.addAll(it) }
        return sceneInRoom
    }

    // 清理资源
    fun clear() {
        // Listeners are dropped too and must register again.
        roomDataListeners.clear()
        roomSceneMap.clear()
    }

    // 添加监听器
    fun addRoomDataListener(listener: RoomDataListener?) {
        if (listener != null && !roomDataListeners.contains(listener)) {
            roomDataListeners.add(listener)
        }
    }

    // 移除监听器
    fun removeRoomDataListener(listener: RoomDataListener) {
        roomDataListeners.remove(listener)
    }

    // 监听器接口
    interface RoomDataListener {
        fun onRoomDataLoaded(roomDataBean: RoomDataBean)
    }
}
