/*
 * Rebuilds the scene filter condition whenever the device choices change. The ids of checked items
 * replace checkedDeviceIds in the model's current SceneFilterCondition, and the room part is kept.
 * The new condition is emitted to model.mutableSceneFilterCondition, and a null choice list emits
 * nothing.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceSelectionCollector(
    private val model: AutomationListViewModel
) : FlowCollector<List<DeviceChooseItem>?> {

    override suspend fun emit(newDevice: List<DeviceChooseItem>?) {
        newDevice?.let {
            L.i(
                "AutomationListViewModel",
                "normal deviceData on collect, make selectedConditionsBeanV2. data: $it"
            )
            val currenConditions = model.sceneFilterCondition.value
            val deviceChooseItems = it
            // For example, items A checked and B unchecked give the set {A}; with nothing checked
            // the device filter becomes empty.
            val newDevicesCheckedSet = deviceChooseItems.filter { it.isChecked }
                .map { it.deviceId }
                .toSet()
            val newConditions =
                when (currenConditions) {
                    null -> {
                        // With no condition yet, the room set starts empty; the first argument is
                        // the room set, as RoomSelectionCollector also passes it.
                        SceneFilterCondition(
                            emptySet(),
                            newDevicesCheckedSet
                        )
                    }

                    else -> {
                        currenConditions.copy(
                            checkedDeviceIds = newDevicesCheckedSet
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
