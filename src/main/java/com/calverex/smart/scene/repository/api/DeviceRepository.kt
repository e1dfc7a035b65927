package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail
import com.calverex.smart.scene.model.device.StandardSceneInfo

interface DeviceRepository {

    /** The standard (gateway) scene infos of the given devices; empty when the request fails. */
    suspend fun getStandardSceneInfos(deviceIds: List<String>): List<StandardSceneInfo>

    /** The datapoints of a device that can be a scene's condition; empty when the request fails. */
    suspend fun getConditionDeviceDpList(deviceId: String): List<ConditionItemDetail>

    /** The datapoints of a device that can be a scene's action; empty when the request fails. */
    suspend fun getActionDeviceDpList(deviceId: String): List<ActionDeviceDataPointDetail>

    /** The datapoints of a device group that can be a scene's action; empty when the request fails. */
    suspend fun getActionGroupDpList(groupId: String): List<ActionDeviceDataPointDetail>
}
