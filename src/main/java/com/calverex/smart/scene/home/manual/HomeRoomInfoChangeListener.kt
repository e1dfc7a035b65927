/*
 * Keeps the shared `_roomData` flow in step with room changes reported by the home SDK, for the
 * home whose id matches `relationId`. Add, delete and rename events rebuild the list from the
 * family service's cached rooms. An order change, or an outside call to `queryRoomListAndUpdate`,
 * asks the SDK for a fresh room list instead. Every path computes the list first and then emits it
 * from a coroutine launched in `cs`.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeExListener
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class HomeRoomInfoChangeListener(
    val cs: CoroutineScope,
    private val relationId: StateFlow<Long>,
    val _roomData: MutableStateFlow<List<RoomChooseItem>?>
) : IThingHomeRoomInfoChangeExListener {

    /**
     * Read once at construction, so later home switches in the family service do not change it;
     * the rename and order filters rely on it.
     */
    private val homeId = RelationUtil.getFamilyService()?.thingHome?.homeBean?.homeId

    private val tag = "${hashCodeHex()}_${homeId}"

    private val logTag = "HomeRoomInfoChangeListener@${tag}"

    /**
     * Rebuilds the room items and reuses any matching existing item through `copy`, so fields
     * other than the name carry over. For example, renaming room 5 to "Den" while the bean still
     * says "Kitchen" gives a copy of item 5 named "Den".
     */
    private fun updateCurrentHomeRoomList(
        homeId: String?,
        roomId: Long?,
        newRoomName: String?,
        coroutineName: String,
        op: String,
        newRoomList: List<RoomBean>? = null
    ) {
        // Falls back to the service's cached room list when none is supplied
        val realRoomList = newRoomList ?: RelationUtil.getFamilyService()?.roomList
        val newList = realRoomList?.mapNotNull { roomBean ->
            if (roomBean.roomId == -1L) {
                null
            } else {
                _roomData.value?.find {
                    it.roomId == roomBean.roomId
                }?.run {
                    // Only the rename path passes both a room id and a new name; add and delete
                    // take the name from the bean.
                    if (roomId != null && this.roomId == roomId && newRoomName != null) {
                        L.d(logTag, "copy&update newRoomName: $newRoomName")
                        return@run copy(roomName = newRoomName)
                    } else {
                        L.d(logTag, "copy&update room name: ${roomBean.name}")
                        return@run copy(roomName = roomBean.name)
                    }
                } ?: RoomChooseItem(roomId = roomBean.roomId, roomName = roomBean.name)
            }
        }
        // Passing a `SupervisorJob` in the context gives this coroutine a new parent job instead
        // of the job of `cs`.
        cs.launch(CoroutineName(coroutineName) + SupervisorJob()) {
            L.i(logTag, "$op, homeId: $homeId, roomId: $roomId, refresh roomData.")
            // A missing room list is emitted as an empty list, while a failed query emits null.
            _roomData.emit(newList.orEmpty())
        }
    }

    /**
     * The success callback rebuilds the list from the returned beans with no changed room id or
     * name.
     */
    fun queryRoomListAndUpdate(op: String) {
        RelationUtil.getFamilyService()?.thingHome?.queryRoomList(object : IThingGetRoomListCallback {
            override fun onSuccess(romeBeans: MutableList<RoomBean>?) {
                updateCurrentHomeRoomList(
                    homeId.toString(),
                    null,
                    null,
                    "queryRoomListAndUpdate",
                    op,
                    romeBeans
                )
            }

            override fun onError(errorCode: String?, error: String?) {
                L.e(logTag, "queryRoomListAndUpdate, errorCode: $errorCode, error: $error")
                cs.launch(CoroutineName("queryRoomListAndUpdateFailed") + SupervisorJob()) {
                    L.i(
                        logTag,
                        "$op failed, homeId: $homeId, roomId: null, refresh roomData."
                    )
                    _roomData.emit(null)
                }
            }
        })
    }

    /**
     * Device and group moves leave the room list unchanged, so these callbacks do nothing.
     */
    override fun onDeviceRoomInfoChanged(roomId: Long, devId: String?, add: Boolean) {
    }

    override fun onDeviceRoomInfoUpdate(devId: String?) {
        // ignore
    }

    override fun onGroupRoomInfoChanged(roomId: Long, id: Long, add: Boolean) {
        // ignore
    }

    override fun onGroupRoomInfoUpdate(groupId: Long?) {
        // ignore
    }

    override fun onRoomAdd(homeId: String?, roomId: Long?) {
        L.d(logTag, "onRoomAdd, homeId: $homeId, roomId: $roomId. relationId: ${relationId.value}")
        // Events for other homes are dropped, and a null `homeId` never matches.
        if (homeId?.toLong() == relationId.value) {
            updateCurrentHomeRoomList(
                homeId,
                roomId,
                null,
                "onRoomAdd",
                "onRoomAdd"
            )
        }
    }

    override fun onRoomDelete(homeId: String?, roomId: Long?) {
        L.d(logTag, "onRoomDelete, homeId: $homeId, roomId: $roomId. relationId: ${relationId.value}")
        if (homeId?.toLong() == relationId.value) {
            updateCurrentHomeRoomList(
                homeId, roomId, null, "onRoomDelete",
                "onRoomDelete"
            )
        }

    }

    override fun onRoomNameChanged(roomId: Long, name: String?) {
        L.d(logTag, "onRoomNameChanged, roomId: $roomId. relationId: ${relationId.value}")
        // This callback carries no home id, so the check uses the id captured at construction.
        if (homeId != null && homeId == relationId.value) {
            updateCurrentHomeRoomList(
                relationId.value.toString(),
                roomId,
                name,
                "onRoomNameChanged",
                "onRoomNameChanged"
            )
        }
    }

    override fun onRoomOrderChanged() {
        L.d(logTag, "onRoomOrderChanged, relationId: ${relationId.value}")
        if (homeId != null && homeId == relationId.value) {
            // The cached list may still hold the old order, so the rooms are queried again.
            queryRoomListAndUpdate("onRoomOrderChanged")
        }
    }

    companion object
}
