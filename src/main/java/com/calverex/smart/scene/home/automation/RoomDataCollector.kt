/*
 * Supplies room choices for each relation id. The first time an id arrives, a
 * HomeRoomInfoChangeListener is created, stored in model.listenerMap under that id, registered
 * with the family service's home and asked to query the room list. On that path this collector
 * emits nothing itself, and room data comes later through the listener. For an id already in the
 * map, it builds RoomChooseItem values straight from the family service's room list and emits them
 * to mutableRoomChooseItems.
 */
package com.calverex.smart.scene.home.automation

import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.manual.HomeRoomInfoChangeListener
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import kotlinx.coroutines.flow.FlowCollector

internal class RoomDataCollector(
    private val model: AutomationListViewModel
): FlowCollector<Long> {

    override suspend fun emit(relationId: Long) {
        // The map check keeps a second listener from being registered for the same relation id.
        if (!model.listenerMap.contains(relationId)) {
            model.listenerMap[relationId] = HomeRoomInfoChangeListener(
                model.viewModelScope,
                model.relationIdFlow,
                model.mutableRoomChooseItems
            ).also {
                RelationUtil.instance.getFamilyService()?.thingHome
                    ?.registerHomeDeviceRoomInfoListener(it)
                L.i(
                    "AutomationListViewModel",
                    "listenerMap add key: $relationId, registerHomeDeviceRoomInfoListener. emit roomData need wait queryRoomList suc."
                )
                it.queryRoomListAndUpdate("onRelationIdChange")
            }
        } else {
            // 如果已经初始化完成，则重建数据，向roomData发送数据
            val data: List<RoomChooseItem>? = RelationUtil.instance.getFamilyService()?.roomList?.mapNotNull {
                // Rooms whose roomId is -1 are left out; a missing service or room list makes the
                // emitted value null.
                if (it.roomId == -1L) null else RoomChooseItem(it.roomId, it.name)
            }
            L.i(
                "AutomationListViewModel",
                "relationId: $relationId on collect, refreshed roomData: $data."
            )
            model.mutableRoomChooseItems.emit(data)
        }
    }
}
