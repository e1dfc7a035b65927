/*
 * Derives the room part of the scene filter from room choice items: each emission collects the ids
 * of checked rooms and emits a SceneFilterCondition whose checkedRoomIds is replaced while its
 * other fields are copied from the current condition.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集房间情况，以重新生成 [SceneFilterCondition] checkedRoomIds值。
 *
 */
internal class RoomConditionCollector(private val viewModel: ManualListViewModel) : FlowCollector<List<RoomChooseItem>?> {
    override suspend fun emit(value: List<RoomChooseItem>?) {
        viewModel.emitRoomCondition(value)
    }

    /**
     * 处理房间项并更新选定的房间 ID。
     *
     * 此函数遍历提供的房间列表并收集选定的房间 ID
     * 然后更新 [SceneFilterCondition]相应的 checkedRoomIds 属性。
     * 然后新更新的[SceneFilterCondition]传递给 [ManualListViewModel.mutableSceneFilterCondition].
     *
     * @param data 要处理的房间项目列表，为空时不做处理。
     */
    private suspend fun ManualListViewModel.emitRoomCondition(data: List<RoomChooseItem>?) {
        // A null list emits nothing, while an empty list yields an empty set and so clears the
        // room selection.
        data?.let {
            L.i("ManualListViewModel", "normal roomData on collect, make selectedConditionsBeanV2. data: $it")
            // Room ids are stored as strings; for example checked rooms 12 and 15 with 20
            // unchecked give {"12", "15"}.
            val selectedRoomIds = mutableSetOf<String>()
            it.forEach { roomChooseItem ->
                if (roomChooseItem.isChecked) selectedRoomIds.add(roomChooseItem.roomId.toString())
            }
            // With no current condition, a new one is built holding these room ids and an empty
            // second set.
            val selectedConditionsBeanV2 =
                sceneFilterCondition.value?.copy(checkedRoomIds = selectedRoomIds) ?: SceneFilterCondition(
                    selectedRoomIds, emptySet()
                )
            L.i("ManualListViewModel", "emit selectedConditionsBeanV2: $selectedConditionsBeanV2")
            mutableSceneFilterCondition.emit(selectedConditionsBeanV2)
        }
    }
}
