package com.calverex.smart.group.usecase

import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.sdk.device.ThingDeviceExtCap
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.group.usecase.groupmodel.GroupModelProxy
import com.calverex.smart.group.usecase.groupmodel.model.BleModel
import com.calverex.smart.group.usecase.groupmodel.model.MeshModel
import com.calverex.smart.group.usecase.groupmodel.model.StandardWifiModel

/** Makes the model of a kind of group, behind the proxy that works out what the user changed. */
object GroupCoreManager {
    fun createGroupModel(type: GroupType, builder: GroupBuilder): IGroupModel {
        val model = when (type) {
            GroupType.STANDARD_WIFI -> StandardWifiModel(builder)
            GroupType.BLE -> BleModel(builder)
            else -> MeshModel(builder)
        }
        return GroupModelProxy(model, builder)
    }

    /** Whether the device [devId], or else the first device of group [groupId], makes Bluetooth groups. */
    fun isBleGroup(devId: String?, groupId: Long): Boolean {
        val member = ThingGroupCoreKit.getDeviceBean(devId) ?: ThingGroupCoreKit.getGroupDeviceList(groupId).firstOrNull()
        return ThingOSDevice.getDeviceExtCap().getBleGroupTypeByDevice(member) != ThingDeviceExtCap.GROUP_TYPE_NONE
    }
}
