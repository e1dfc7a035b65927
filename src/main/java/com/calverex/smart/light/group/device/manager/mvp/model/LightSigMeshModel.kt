/*
 * Keeps the saving, creating and listing flow of LightMeshModel but looks up mesh devices through
 * ThingGroupCoreKit.F and runs device operations through LightSigMeshGroupDeviceListModel.
 */
package com.calverex.smart.light.group.device.manager.mvp.model

import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice

class LightSigMeshModel(builder: GroupBuilder) :
    LightMeshModel(builder) {

    override fun findMeshDevice(meshId: String): IThingBlueMeshDevice? {
        return ThingGroupCoreKit.F(meshId)
    }

    override fun createDeviceListModel(): LightSigMeshGroupDeviceListModel {
        return LightSigMeshGroupDeviceListModel()
    }
}
