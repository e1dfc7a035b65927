/*
 * Turns device service callbacks into suspending calls that never return null: a failed request
 * yields an empty list. For action data points the service answers with a list of groups, which
 * are flattened into one list of points.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.source.DeviceDataSource
import javax.inject.Inject
import javax.inject.Singleton

/** The scene's device queries through the scene service's device part. */
@Singleton
class DefaultDeviceRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val deviceDataSource: DeviceDataSource
) : DeviceRepository {

    /**
     * orEmpty makes a failure look the same as a device with no standard scenes.
     */
    override suspend fun getStandardSceneInfos(deviceIds: List<String>): List<StandardSceneInfo> =
        awaitResult<List<StandardSceneInfo>>(TAG) { sceneService.deviceService.queryStandardScenes(deviceIds, it) }.orEmpty()

    override suspend fun getConditionDeviceDpList(deviceId: String): List<ConditionItemDetail> =
        awaitResult<List<ConditionItemDetail>>(TAG) { sceneService.deviceService.queryDeviceConditions(deviceId, it) }.orEmpty()

    /**
     * For example, two groups with 3 and 2 dataPoints give 5 details, in order, and a group whose
     * dataPoints is null adds none.
     */
    override suspend fun getActionDeviceDpList(deviceId: String): List<ActionDeviceDataPointDetail> =
        awaitResult<List<ActionDeviceDataPointList>>(TAG) { sceneService.deviceService.queryDeviceDataPoints(deviceId, it) }
            .orEmpty().flatMap { it.dataPoints.orEmpty() }

    /**
     * Flattened the same way as getActionDeviceDpList, but for a device group's id.
     */
    override suspend fun getActionGroupDpList(groupId: String): List<ActionDeviceDataPointDetail> =
        awaitResult<List<ActionDeviceDataPointList>>(TAG) { sceneService.deviceService.queryGroupDataPoints(groupId, it) }
            .orEmpty().flatMap { it.dataPoints.orEmpty() }

    private companion object {
        const val TAG = "DefaultDeviceRepository"
    }
}
