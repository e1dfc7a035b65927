/*
 * Rebuilds the scene filter condition whenever the room choices change. Checked room ids, turned
 * into strings, replace checkedRoomIds in the model's current SceneFilterCondition, and the device
 * part is kept. The result is emitted to model.mutableSceneFilterCondition, and a null choice list
 * emits nothing.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import kotlinx.coroutines.flow.FlowCollector

internal class RoomSelectionCollector(
    private val model: AutomationListViewModel
) : FlowCollector<List<RoomChooseItem>?> {

    override suspend fun emit(newRoom: List<RoomChooseItem>?) {
        newRoom?.let { roomChooseItems ->
            L.i(
                "AutomationListViewModel",
                "normal roomData on collect, make selectedConditionsBeanV2. data: $roomChooseItems"
            )
            // Room ids are Long but the filter holds strings, so 12L becomes "12"; unchecked rooms
            // are dropped.
            val newRoomChechedSet = roomChooseItems.filter { it.isChecked }
                .map { it.roomId.toString() }
                .toSet()
            val newConditions =
                when (val currentConditions = model.sceneFilterCondition.value) {
                    null -> {
                        // With no condition yet, the device set starts empty.
                        SceneFilterCondition(
                            newRoomChechedSet,
                            emptySet()
                        )
                    }

                    else -> {
                        currentConditions.copy(
                            checkedRoomIds = newRoomChechedSet
                        )
                    }
                }
            L.i(
                "AutomationListViewModel",
                "emit selectedConditionsBeanV2: $newConditions"
            )
            model.mutableSceneFilterCondition.emit(newConditions)
        }
    }
}
