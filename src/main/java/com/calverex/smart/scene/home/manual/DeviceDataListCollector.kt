/*
 * Turns each emitted list of scenes into device choice items: it gathers every device id the
 * scenes reference, keeps the current home's devices with those ids ordered by descending home
 * display order, and emits them to mutableDeviceChooseItems, carrying over each device's previous
 * checked state.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

/**
 * コレクタークラスは [ManualListViewModel] 内の装置データ活動を管理するように設計されています。
 */
internal class DeviceDataListCollector(private val viewModel: ManualListViewModel) : FlowCollector<List<NormalScene>?> {
    override suspend fun emit(value: List<NormalScene>?) {
        viewModel.emitDeviceDataList(value)
    }

    /**
     * 通常手動リスト (normalManualList) のシーンに含まれる装置から装置項目のリストを作成し、
     * [ManualListViewModel.mutableDeviceChooseItems] に送信します。
     *
     * @param data シーン オブジェクトのリスト ([NormalScene]) の中に deviceIds プロパティがあります。
     */
    private suspend fun ManualListViewModel.emitDeviceDataList(data: List<NormalScene>?) {
        L.i("ManualListViewModel", "normalManualList on collect, compatible old logic.")
        // A null scene list emits nothing, so the existing device items stay as they are.
        data?.let {
            // A set, so a device shared by several scenes yields one item.
            val sceneDeviceIds = mutableSetOf<String>()
            it.forEach { normalScene ->
                normalScene.deviceIds?.let { deviceIds -> sceneDeviceIds.addAll(deviceIds) }
            }
            val orderedDevices = RelationUtil.familyService()?.currentHomeBean?.deviceList?.sortedByDescending { it.homeDisplayOrder }
            // Scene device ids with no device in the current home are dropped; if the home or its
            // device list is missing, null is emitted.
            val filteredOrderedDevices = orderedDevices?.filter { it.devId in sceneDeviceIds }
            L.i("ManualListViewModel", "allDevOrdered size: ${filteredOrderedDevices?.size}, sceneDeviceIds size: ${sceneDeviceIds.size}")
            // The checked state is looked up by device id in the items currently held, so a
            // selection survives a scene refresh and new devices start unchecked.
            val deviceDataList = filteredOrderedDevices?.map {
                DeviceChooseItem(
                    deviceId = it.devId,
                    deviceIcon = it.iconUrl,
                    deviceName = it.name,
                    isChecked = mutableDeviceChooseItems.value?.firstOrNull { deviceChooseItem -> it.devId == deviceChooseItem.deviceId }?.isChecked ?: false
                )
            }
            L.i("ManualListViewModel", "construct deviceDataList: ${deviceDataList?.size} complete, emit deviceData.")
            mutableDeviceChooseItems.emit(deviceDataList)
        }
    }
}
