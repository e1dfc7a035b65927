/*
 * Makes sure room choice items reach mutableRoomChooseItems for each relation id. The first time
 * an id arrives it registers a room-info listener with the home service, starts that listener's
 * room query and records it in listenerMap; a repeated id instead rebuilds the room items straight
 * from the service's room list.
 */
package com.calverex.smart.scene.home.manual

import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理 [ManualListViewModel.relationIdFlow] 的房间数据收集逻辑。
 *
 * @param viewModel 对 [ManualListViewModel] 的引用。
 *
 * @constructor 创建 [RelationIdRoomCollector] 的一个实例。
 */
internal class RelationIdRoomCollector(
    private val viewModel: ManualListViewModel
) : FlowCollector<Long> {
    override suspend fun emit(relationId: Long) {
        collectRelationRoomData(relationId)
    }

    /**
     * 对给定的关系 ID 收集房间数据。
     *
     * 首次出现的关系 ID 注册房间信息侦听器；已注册的则直接从缓存的房间列表发送数据。
     *
     * @param relationId 关系 ID。
     */
    private suspend fun collectRelationRoomData(relationId: Long) {
        with(viewModel) {
            // listenerMap is keyed by relation id, so this collector registers one listener per
            // id.
            if (!listenerMap.containsKey(relationId)) {
                val listener = HomeRoomInfoChangeListener(this.viewModelScope, relationIdFlow, mutableRoomChooseItems)
                RelationUtil.familyService()?.thingHome?.registerHomeDeviceRoomInfoListener(listener)
                L.i("ManualListViewModel", "listenerMap add key: $relationId, registerHomeDeviceRoomInfoListener. emit roomData need wait queryRoomList suc.")
                // Nothing is emitted here on first registration; room items arrive only once this
                // query succeeds.
                listener.queryRoomList("onRelationIdChange")
                listenerMap.put(relationId, listener)
            } else {
                // Rooms with id -1 are left out; a missing service or room list emits null.
                val roomDataList = RelationUtil.familyService()?.roomList?.mapNotNull { room ->
                    if (room.roomId == -1L) null else RoomChooseItem(room.roomId, room.name)
                }
                L.i("ManualListViewModel", "relationId: $relationId on collect, refresh roomData: $roomDataList.")
                mutableRoomChooseItems.emit(roomDataList)
            }
        }
    }
}
