package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import kotlinx.coroutines.flow.FlowCollector

/**
 * Class designed to manage the collection of device data
 * for a detected change in the CheckedDeviceIds property
 * of [SceneFilterCondition]. It implements the [FlowCollector]
 * interface to specifically handle the emission of device items.
 *
 *  これが収集されたら、[ManualListViewModel.mutableSceneFilterCondition] の checkedDeviceIds を更新する必要があります。
 *
 * @property viewModel A reference to the [ManualListViewModel] instance that manages
 * the state and logic for the manual list.
 */
internal class DeviceConditionCollector(private val viewModel: ManualListViewModel) : FlowCollector<List<DeviceChooseItem>?> {
    override suspend fun emit(value: List<DeviceChooseItem>?) {
        viewModel.emitDeviceCondition(value)
    }

    /**
     * これは、装置項目の収集中に起動します。
     *
     * @param data 処理する装置項目のリストです。null の場合は何もしません。
     */
    private suspend fun ManualListViewModel.emitDeviceCondition(data: List<DeviceChooseItem>?) {
        // A null list leaves the filter condition unchanged; an empty list clears
        // checkedDeviceIds.
        data?.let {
            L.i("ManualListViewModel", "normal deviceData on collect, make selectedConditionsBeanV2. data: $it")
            val selectedDeviceIds = mutableSetOf<String>()
            // The set removes duplicate IDs, so repeated items still count once.
            it.forEach { deviceChooseItem ->
                if (deviceChooseItem.isChecked) selectedDeviceIds.add(deviceChooseItem.deviceId)
            }
            // Only checkedDeviceIds is replaced, so the room selection survives; with no prior
            // condition, rooms start empty. Example: devices "a" and "b" checked with rooms {"3"}
            // give rooms {"3"}, devices {"a","b"}.
            val selectedConditionsBeanV2 =
                sceneFilterCondition.value?.copy(checkedDeviceIds = selectedDeviceIds) ?: SceneFilterCondition(
                    emptySet(), selectedDeviceIds
                )
            L.i("ManualListViewModel", "emit selectedConditionsBeanV2: $selectedConditionsBeanV2")
            mutableSceneFilterCondition.emit(selectedConditionsBeanV2)
        }
    }
}
