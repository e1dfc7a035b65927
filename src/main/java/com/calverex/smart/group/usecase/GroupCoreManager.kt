package com.calverex.smart.group.usecase

import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.smart.group.usecase.groupmodel.GroupModelProxy
import com.calverex.smart.group.usecase.groupmodel.model.MeshModel
import com.calverex.smart.group.usecase.groupmodel.model.StandardWifiModel

/** Makes the model of a kind of group, behind the proxy that works out what the user changed. */
object GroupCoreManager {
    fun createGroupModel(type: GroupType, builder: GroupBuilder): IGroupModel {
        val model = when (type) {
            GroupType.STANDARD_WIFI -> StandardWifiModel(builder)
            else -> MeshModel(builder)
        }
        return GroupModelProxy(model, builder)
    }
}
