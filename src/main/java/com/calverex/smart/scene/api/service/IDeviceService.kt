/*
 * Declares asynchronous device queries for building scenes. Most take a relation id and return
 * devices, ids, names, groups or data points through a nullable IResultCallback. A few look up by
 * device id, group device id or mesh ids instead. onDestroy is declared alongside them.
 */
package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList
import com.calverex.smart.scene.model.device.ActionDeviceGroup
import com.calverex.smart.scene.model.device.ActionDeviceGroupId
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.sdk.bean.DeviceBean

interface IDeviceService {
    /**
     * queryRelationDevices and queryRelationDeviceBeans share one signature and result type, so
     * only the name tells them apart.
     */
    fun queryRelationDevices(relationId: Long, callback: IResultCallback<List<DeviceBean>>?)
    fun queryRelationDeviceBeans(relationId: Long, callback: IResultCallback<List<DeviceBean>>?)
    fun queryOnlineDevices(relationId: Long, callback: IResultCallback<List<DeviceBean>>?)
    fun queryDeviceGroupId(relationId: Long, callback: IResultCallback<ActionDeviceGroupId>?)

    fun queryDeviceIds(relationId: Long, callback: IResultCallback<List<String>>?)
    /**
     * Data points come back as a list of ActionDeviceDataPointList for one device id; the group
     * variant below takes a group device id.
     */
    fun queryDeviceDataPoints(deviceId: String, callback: IResultCallback<List<ActionDeviceDataPointList>>?)
    fun queryGroupDataPoints(groupDeviceId: String, callback: IResultCallback<List<ActionDeviceDataPointList>>?)
    fun queryDeviceGroup(relationId: Long, callback: IResultCallback<ActionDeviceGroup>?)
    /**
     * Takes a list of mesh ids rather than a relation id.
     */
    fun queryStandardScenes(meshIds: List<String>, callback: IResultCallback<List<StandardSceneInfo>>?)

    fun queryRelationDeviceIds(relationId: Long, callback: IResultCallback<List<String>>?)
    fun queryRelationDeviceNames(relationId: Long, callback: IResultCallback<List<String>>?)
    fun queryDeviceConditions(deviceId: String, callback: IResultCallback<List<ConditionItemDetail>>?)

    fun onDestroy()
}
