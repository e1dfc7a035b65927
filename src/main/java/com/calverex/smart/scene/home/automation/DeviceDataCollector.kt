/*
 * Turns each emitted scene list into the device filter choices shown for automations. It gathers
 * every device id the scenes reference and keeps only the current home's devices with those ids,
 * ordered by homeDisplayOrder from highest to lowest. Each kept device becomes a DeviceChooseItem
 * whose checked state is copied from the model's current items, and the result goes to
 * model.mutableDeviceChooseItems; a null scene list emits nothing.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceDataCollector(
    private val model: AutomationListViewModel
) : FlowCollector<List<NormalScene>?>{

    override suspend fun emit(normalSceneList: List<NormalScene>?) {
        L.i("AutomationListViewModel", "normalAutomationList on collect, compatible old logic.")
        normalSceneList?.let {
            val deviceIds =
                normalSceneList.flatMap {
                    // Scenes with null deviceIds add nothing, and toSet drops ids shared by
                    // several scenes.
                    it.deviceIds ?: emptyList<String>()
                }.toSet()
            //全部设备应该和当前家庭绑定
            val allDevOrdered = RelationUtil.instance.getFamilyService()?.currentHome?.deviceList
                ?.sortedByDescending { it.homeDisplayOrder }
                ?.filter { deviceIds.contains(it.devId) }
            L.i(
                "AutomationListViewModel",
                "allDevOrdered size: ${allDevOrdered?.size}, sceneDeviceIds size: ${deviceIds.size}"
            )
            // Checked state is looked up by devId in the previous items, so a device checked
            // before a refresh stays checked and a newly listed device starts unchecked.
            val deviceChooseItems = allDevOrdered
                ?.mapNotNull {
                    if (it == null) null else
                        DeviceChooseItem(
                            it.devId,
                            it.iconUrl,
                            it.name,
                            model.mutableDeviceChooseItems.value?.find { s->  s.deviceId == it.devId }?.isChecked ?: false
                        )
                }
            L.i(
                "AutomationListViewModel",
                "construct deviceDataList: ${deviceChooseItems?.size} complete, emit deviceData."
            )
            // This emits null when the family service or current home is missing, because the
            // chain above then yields null.
            model.mutableDeviceChooseItems.emit(deviceChooseItems)
        }
    }
}
