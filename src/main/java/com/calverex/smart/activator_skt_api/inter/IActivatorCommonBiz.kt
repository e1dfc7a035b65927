package com.calverex.smart.activator_skt_api.inter

import com.calverex.smart.activator_skt_api.bean.ThingActivatorSubRelationBean
import com.tuya.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean

/**
 * Space-scoped queries for devices, groups and sub relations, used during activation.
 */
interface IActivatorCommonBiz {

    /**
     * Listeners are keyed by spaceId; unregister with the same spaceId and callback that were
     * registered.
     */
    fun registerDeviceStatusListener(spaceId: Long, callBack: IRelationDeviceStatusChangeListener)

    fun unregisterDeviceStatusListener(spaceId: Long, callBack: IRelationDeviceStatusChangeListener)

    /**
     * Returns null rather than an empty list when no sub relations are available.
     */
    fun getSubRelations(spaceId: Long): MutableList<ThingActivatorSubRelationBean>?

    fun queryRelationName(spaceId: Long, callBack: IResultResponse<String>)

    /**
     * List of device ids accessible to the current relation
     */
    fun getDevIdList(spaceId: Long): MutableList<String>

    /**
     * Get a list of all device pid accessible to the current relation
     */
    fun getPidList(spaceId: Long): MutableList<String>

    /**
     * Get a list of group ids accessible to the current relation
     */
    fun getGroupIdList(spaceId: Long): MutableList<String>

    /**
     * Get a list of device MetaKeys that can be used by the current relation
     */
    fun getMetaKeyList(spaceId: Long): MutableList<String>

    /**
     * ID of the user's current space
     */
    fun getCurrentSpaceId(): Long

    /**
     * Sub relation to which the device belongs
     */
    fun getSubRelationByDevId(devId: String): ThingActivatorSubRelationBean?

    /**
     * Device bean of the given device id
     */
    fun getDeviceBean(devId: String): DeviceBean?

    fun getDeviceList(spaceId: Long = getCurrentSpaceId()): List<DeviceBean>

    /**
     * The result is delivered as a single String through the callback.
     */
    fun queryAllSpaceIds(callBack: IResultResponse<String>)

    /**
     * Nullable result, unlike getDeviceList, which always returns a list.
     */
    fun getDevicesByMetaKey(spaceId: Long, metaKey: String): List<DeviceBean>?

    fun addDeviceToSubRelation(subRelationId: Long, devId: String, callBack: IResultCallback)

    /**
     * Asynchronous; the outcome is reported only through callBack.
     */
    fun removeDeviceFromSubRelation(subRelationId: Long, devId: String, callBack: IResultCallback)

    /**
     * The activation result for the pid is delivered as a String through callBack.
     */
    fun startActivationForPid(spaceId: Long, pid: String, callBack: IResultResponse<String>)

    /**
     * Check isBlueMeshSupported before relying on the mesh queries.
     */
    fun queryBlueMesh(spaceId: Long, callback: IResultResponse<BlueMeshBean>)

    fun querySigMesh(spaceId: Long, callback: IResultResponse<SigMeshBean>)

    fun isBlueMeshSupported(): Boolean
}
