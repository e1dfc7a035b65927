/*
 * Answers device, group, data point and condition queries for scenes in two ways. The cloud calls
 * of one SceneBusiness give ids or beans, and the mapping lambda given to listener shapes them
 * before they reach the callback. The home-list methods answer synchronously from the local data
 * cache, with no cloud call. deviceBeans and the group lookup join the two: cloud ids are turned
 * into cached beans, and ids with no cached bean are dropped.
 */
package com.calverex.smart.scene.lib.service.device

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.service.IDeviceService
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.lib.service.listener
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList
import com.calverex.smart.scene.model.device.ActionDeviceGroup
import com.calverex.smart.scene.model.device.ActionDeviceGroupId
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The devices and groups that scenes may use, their data points and conditions. The cloud gives
 * the ids (SceneBusiness); the beans come from the home data cache.
 */
object DeviceService : IDeviceService {

    private val business = SceneBusiness()

    /**
     * A null list gives an empty result, and ids the cache does not know are skipped. For example,
     * ids [a, b] where only a is cached gives [beanA], so the result can be shorter than the
     * input.
     */
    private fun deviceBeans(deviceIds: List<String>?): List<DeviceBean> =
        deviceIds.orEmpty().mapNotNull { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

    /**
     * A null home list becomes empty, so callers never get null.
     */
    private fun homeDevices(relationId: Long): List<DeviceBean> =
        ThingHomeSdk.getDataInstance().getHomeDeviceList(relationId).orEmpty()

    override fun queryRelationDevices(relationId: Long, callback: IResultCallback<List<DeviceBean>>?) {
        // The cloud answers with device ids, and deviceBeans turns them into cached beans before
        // the callback sees them.
        business.getConditionDeviceAll(relationId, listener = callback.listener { deviceBeans(it) })
    }

    override fun queryRelationDeviceBeans(relationId: Long, callback: IResultCallback<List<DeviceBean>>?) {
        // Runs synchronously: onSuccess is called before this method returns, and there is no
        // error path.
        callback?.onSuccess(homeDevices(relationId))
    }

    override fun queryOnlineDevices(relationId: Long, callback: IResultCallback<List<DeviceBean>>?) {
        // Only devices whose isOnline is exactly true are kept.
        callback?.onSuccess(homeDevices(relationId).filter { it.isOnline == true })
    }

    override fun queryDeviceGroupId(relationId: Long, callback: IResultCallback<ActionDeviceGroupId>?) {
        business.getActionDeviceAll(relationId, callback.listener { it })
    }

    override fun queryDeviceIds(relationId: Long, callback: IResultCallback<List<String>>?) {
        business.getConditionDeviceAll(relationId, listener = callback.listener { it.orEmpty() })
    }

    override fun queryDeviceDataPoints(deviceId: String, callback: IResultCallback<List<ActionDeviceDataPointList>>?) {
        business.getDeviceDataPoints(deviceId, callback.listener { it.orEmpty() })
    }

    override fun queryGroupDataPoints(groupDeviceId: String, callback: IResultCallback<List<ActionDeviceDataPointList>>?) {
        business.getGroupDataPoints(groupDeviceId, callback.listener { it.orEmpty() })
    }

    override fun queryDeviceGroup(relationId: Long, callback: IResultCallback<ActionDeviceGroup>?) {
        // A null answer from the cloud is passed on as null, not as an empty group.
        business.getActionDeviceAll(relationId, callback.listener { ids ->
            ids?.let {
                // Device ids go through deviceBeans, and null group ids are skipped. Groups with
                // no cached GroupBean are dropped, so [1, null, 2] with only 2 cached gives one
                // group. exts is passed through as is.
                ActionDeviceGroup(
                    deviceBeans(it.deviceIds),
                    it.groupIds.orEmpty().mapNotNull { groupId ->
                        groupId?.let { id -> ThingHomeSdk.getDataInstance().getGroupBean(id) }
                    },
                    it.exts
                )
            }
        })
    }

    override fun queryStandardScenes(meshIds: List<String>, callback: IResultCallback<List<StandardSceneInfo>>?) {
        business.getStandardSceneInfos(meshIds, callback.listener { it.orEmpty() })
    }

    override fun queryRelationDeviceIds(relationId: Long, callback: IResultCallback<List<String>>?) {
        // Uses the action device answer but keeps only its device ids; a null answer or a null id
        // list gives an empty list.
        business.getActionDeviceAll(relationId, callback.listener { it?.deviceIds.orEmpty() })
    }

    override fun queryRelationDeviceNames(relationId: Long, callback: IResultCallback<List<String>>?) {
        // Devices with a null name are left out, so the list can be shorter than the home's device
        // list.
        callback?.onSuccess(homeDevices(relationId).mapNotNull { it.name })
    }

    override fun queryDeviceConditions(deviceId: String, callback: IResultCallback<List<ConditionItemDetail>>?) {
        business.getConditionDetailsByDevice(deviceId, callback.listener { it.orEmpty() })
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
