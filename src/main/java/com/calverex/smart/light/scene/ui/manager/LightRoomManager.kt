/*
 * Keeps the selected room id and tells registered listeners once a room and its group name are
 * resolved. selectRoom stores the requested id and looks it up in the synchronous room-group data
 * for the current home. Only when that list is empty does it fall back to an asynchronous
 * room-group request. A requested id of zero or less is replaced by the first room of the first
 * group. clear() empties the shared listener list and resets the id together.
 */
package com.calverex.smart.light.scene.ui.manager

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.homepage.light.util.LightHomeUtil
import kotlin.jvm.JvmStatic

object LightRoomManager {

    /**
     * Registered listeners in registration order; addRoomSelectListener keeps equal duplicates
     * out.
     */
    private val roomSelectListeners = mutableListOf<RoomSelectListener>()

    /**
     * Zero until a room is chosen; it is overwritten with the first room's id when a non-positive
     * id is resolved to a default.
     */
    private var currentRoomId = 0L

    private val dataApi: IDeviceDataApi? by lazy {
        getService(AbsDeviceDataService::class)?.getDeviceDataApi()
    }

    @JvmStatic
    fun getCurrentRoomId(): Long {
        return currentRoomId
    }

    @JvmStatic
    fun selectRoom(roomId: Long, useCache: Boolean) {
        // Stored before resolution, so getCurrentRoomId returns the requested id even when no room
        // matches and no listener is called.
        currentRoomId = roomId
        // Each listener gets the caller's useCache flag unchanged; when nothing resolves, no
        // listener is notified.
        getRoomGroupInfo(roomId, object : RoomGroupNameCallback {
            override fun onRoomGroupNameResolved(item: RoomBean, name: String) {
                for (listener in roomSelectListeners) {
                    listener.onRoomSelected(item, name, useCache)
                }
            }
        })
    }

    private fun getRoomGroupInfo(roomId: Long, callback: RoomGroupNameCallback) {

        //获取全屋设备的room
        val roomGroupList = FamilyManagerCoreKit.getRoomTagUseCase().getRoomGroupsSync(LightHomeUtil.getCurrentHomeId())
        L.i("LightRoomDSLFragment", "roomId:" + roomId + "  roomGroupList size:" + roomGroupList.size)
        if (roomGroupList.isNotEmpty()) {
            // A non-positive id defaults to the first room of the first group. If that group has
            // no rooms, control falls through to the search loop, which looks for the non-positive
            // id itself: roomId 0 with groups [A: [], B: [room 5]] finds nothing and calls nothing
            // back.
            if (roomId <= 0) {
                val roomBean = roomGroupList[0].rooms.firstOrNull()
                if (roomBean != null) {
                    currentRoomId = roomBean.roomId
                    L.i(
                        "LightRoomDSLFragment",
                        "room cache not empty,roomId is 0, default first room:" + roomBean.roomName
                    )
                    val roomGroupName = roomGroupList[0].roomGroupName
                    callback.onRoomGroupNameResolved(roomBean, roomGroupName.orEmpty())
                    return
                }
            }

            // Returns on the first group holding the id, so an earlier group's name wins; a null
            // group name becomes an empty string. If the id is absent from a non-empty cache, no
            // async request is made.
            for (roomGroupBean in roomGroupList) {
                val roomBean = roomGroupBean.rooms.firstOrNull { it.roomId == roomId }
                if (roomGroupBean.rooms != null && roomBean != null) {
                    L.i("LightRoomDSLFragment", "roomGroupList cache:" + JSON.toJSONString(roomGroupBean))
                    val roomGroupName = roomGroupBean.roomGroupName
                    callback.onRoomGroupNameResolved(roomBean, roomGroupName.orEmpty())
                    return
                }
            }
        } else {
            //获取全屋设备的room
            FamilyManagerCoreKit.getRoomTagUseCase().getRoomGroups(LightHomeUtil.getCurrentHomeId(),
                    object : IResponse<ArrayList<RoomGroupBean>> {
                        // Runs only when the synchronous list was empty, repeating the same
                        // default-first-room and search steps on the fetched list.
                        override fun onSuccess(result: ArrayList<RoomGroupBean>) {

                            L.i(
                                "LightRoomDSLFragment",
                                "room cache is empty,get getAllRoomLists roomGroupList size:" + result.size
                            )

                            if (roomId <= 0 && result.isNotEmpty()) {
                                val roomBean = result[0].rooms.firstOrNull()
                                if (roomBean != null) {
                                    currentRoomId = roomBean.roomId
                                    L.i(
                                        "LightRoomDSLFragment",
                                        "roomId is 0, default first room:" + roomBean.roomName
                                    )
                                    val roomGroupName = result[0].roomGroupName
                                    callback.onRoomGroupNameResolved(roomBean, roomGroupName.orEmpty())
                                    return
                                }
                            }

                            for (roomGroupBean in result) {
                                val roomBean = roomGroupBean.rooms.firstOrNull { it.roomId == roomId }
                                if (roomGroupBean.rooms != null && roomBean != null) {
                                    val roomGroupName = roomGroupBean.roomGroupName
                                    callback.onRoomGroupNameResolved(roomBean, roomGroupName.orEmpty())
                                    return
                                }
                            }
                        }

                        // On error the callback is never invoked, so selectRoom notifies no
                        // listener.
                        override fun onError(errorCode: String?, errorMessage: String?) {}
                    })
        }
    }

    /**
     * A later selectRoom reaches only listeners added after this call.
     */
    @JvmStatic
    fun clear() {
        roomSelectListeners.clear()
        currentRoomId = 0L
    }

    /**
     * Registers only if no equal listener is present, so adding twice still gives one notification
     * per selection.
     */
    @JvmStatic
    fun addRoomSelectListener(listener: RoomSelectListener) {
        val index = roomSelectListeners.indexOf(listener)
        if (index == -1) {
            roomSelectListeners.add(listener)
        }
    }

    @JvmStatic
    fun removeRoomSelectListener(listener: RoomSelectListener) {
        roomSelectListeners.remove(listener)
    }

    private interface RoomGroupNameCallback {
        fun onRoomGroupNameResolved(item: RoomBean, name: String)
    }

    /**
     * From selectRoom both arguments are non-null, with the name empty when the group has none.
     */
    interface RoomSelectListener {
        fun onRoomSelected(roomBean: RoomBean?, roomGroupName: String?, useCache: Boolean)
    }
}
