/*
 * Keeps a group of Bluetooth mesh devices in step with its base group by pairing each membership
 * change on the mesh with the matching base-class call. Adding or removing a device first sends a
 * group operation through the mesh controller. Only when that succeeds does it call the
 * superclass, so the base record follows the mesh state. Mesh failures are retried and then mapped
 * to fixed error codes. When a device reports that its group list is full, the add path gathers
 * the local IDs of every cached group holding the device, appends this group's ID, and overwrites
 * the device's list with them. The mesh controller and both plugins are looked up lazily on first
 * use.
 */
package com.calverex.sdk.device.group

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.BaseGroup
import com.calverex.sdk.device.GroupCache
import com.calverex.sdk.device.GroupDpsHelper
import com.calverex.smart.android.blemesh.ble.IBleMeshController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.device.IThingGroupCache
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum

class ThingBleGroup(groupId: Long) : BaseGroup(groupId) {
    private val logTag = "thingble_BleGroupController"

    private var state: Int = 0
    /**
     * Lazily resolved singleton cache, read for the device list when dismissing and for the full
     * group list when counting a device's groups.
     */
    private val groupCache: IThingGroupCache by lazy {
        GroupCache.getInstance()
    }
    private val blePlugin: IThingBlePlugin? by lazy {
        PluginManager.service(IThingBlePlugin::class.java)
    }
    /**
     * When the BLE plugin or its controller is missing, this is null: every mesh call below is
     * then skipped by the safe call, and the callback passed to it is not invoked.
     */
    private val bleMeshController: IBleMeshController? by lazy {
        blePlugin?.bleMeshControlManager
    }
    private val max_operations: Int = 100
    private val groupPlugin: IThingGroupPlugin? by lazy {
        PluginManager.service(IThingGroupPlugin::class.java)
    }

    override fun addDevice(devId: String?, callback: IResultCallback?) {
        // A retry count of 2 allows up to three mesh attempts in all, for errors other than "4"
        // and "5".
        addDeviceWithRetry(devId, callback, 2)
    }

    override fun dismissGroup(callback: IResultCallback?) {
        L.i(logTag, "[dismissGroup] groupId:$groupId")
        super.dismissGroup(callback)
        // The caller's callback belongs to the base dismissal; the per-device mesh removals below
        // report only to the log.
        val devBeans = groupCache.getDeviceBeanList(groupId)
        devBeans?.apply {
            for (i in 0 until size) {
                // The local ID is read again on each pass, and each cached device gets its own
                // removal request.
                bleMeshController?.groupOpt(
                    this[i]?.devId, arrayListOf(localGroupId),
                    // remove from group
                    4098,
                    object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            L.e(logTag, "[dismissGroup], onError code:$code, error:$error")
                        }

                        override fun onSuccess() {
                            L.i(logTag, "[dismissGroup], onSuccess")
                        }
                    })
            }
        }
    }

    override fun onDestroy() {
    }

    override fun publishDpCodes(params: MutableMap<String, Any>?, callback: IResultCallback?) {

    }

    override fun publishDps(dps: String?, callback: IResultCallback?) {
        // Defaults to local publishing; the mesh multicast below is used either way.
        publishDps(dps, ThingDevicePublishModeEnum.ThingDevicePublishModeLocal, callback)
    }

    private val localGroupId: String?
        get() {
            // Null when the group bean is null; callers still wrap it in a one-element list.
            return groupBean?.localId
        }

    override fun removeDevice(devId: String?, callback: IResultCallback?) {
        // The same count of 2 gives up to three mesh attempts, for any error other than "6".
        removeDeviceWithRetry(devId, callback, 2)
    }

    override fun updateDeviceList(deviceIds: List<String>?, callback: IResultCallback?) {

    }

    override fun publishDps(dps: String?, transport: ThingDevicePublishModeEnum?, callback: IResultCallback?) {
        L.i(logTag, "[publishDps] dps:$dps")
        // The DPS string is multicast to the group's local ID. On success the caller is told
        // first, and only then does GroupDpsHelper record the DPS for this groupId.
        bleMeshController?.multicastDps(
            groupBean?.localId, dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    callback?.onError(code, error)
                }

                override fun onSuccess() {
                    callback?.onSuccess()
                    GroupDpsHelper.onDpsPublished(groupId, dps)
                }

            })
    }

    /**
     * Returns the local ID of each cached group whose device list holds devId, at most once per
     * group because of the break. For example, a device in groups with local IDs A and B gives [A,
     * B]. Groups with an empty local ID are skipped. Returns null for an empty devId or a null or
     * empty group list, and otherwise a list that may be empty.
     */
    private fun getGroupIdsByDevId(devId: String?): ArrayList<String?>? {
        if (TextUtils.isEmpty(devId)) {
            return null
        }
        val listGroup: List<GroupBean?>? = groupCache.groupList
        listGroup?.apply {
            if (listGroup.isNotEmpty()) {
                val result = ArrayList<String?>()
                for (index in 0 until listGroup.size) {
                    // Each group is looked up again by local ID, so its devices come from the
                    // group plugin's cache rather than from the bean held in groupCache.
                    val groupBean = getGroupByLocalId(listGroup[index]?.localId)

                    if (groupBean != null) {
                        val devIds: List<DeviceBean?>? = groupBean.deviceBeans
                        if (devIds != null && !devIds.isEmpty()) {
                            for (i in 0 until devIds.size) {
                                val devId1 = devIds[i]
                                if (TextUtils.equals(devId, devId1?.devId)
                                    && !TextUtils.isEmpty(groupBean.localId)
                                ) {
                                    result.add(groupBean.localId)
                                    break
                                }
                            }
                        }
                    }
                }
                return result
            }
        }
        return null
    }

    /**
     * Scans the group plugin's cache for the first group whose localId equals the given one, and
     * returns it with its device beans filled in. Returns null for an empty ID, a missing plugin
     * or cache, an empty list, or no match.
     */
    private fun getGroupByLocalId(localId: String?): GroupBean? {
        if (TextUtils.isEmpty(localId)) {
            return null
        }
        val bleGroupCache: IThingGroupCache? = groupPlugin?.groupCacheInstance

        val result: MutableList<GroupBean>? = bleGroupCache?.groupList

        if (result == null || result.isEmpty()) {
            return null
        }

        for (group in result) {
            if (localId == group.localId) {
                val plugin = PluginManager.service(IThingGroupPlugin::class.java)
                if (plugin != null) {
                    return fillGroupDevices(
                        group,
                        plugin.groupCacheInstance.getDeviceBeanList(group.id)
                    )
                }
            }
        }

        return null
    }
    private fun addDeviceWithRetry(devId: String?, callback: IResultCallback?, retryCnt: Int) {
        L.i(logTag, "[addDevice] devId:$devId")

        val groupBeansByDevId = getGroupIdsByDevId(devId)

        // If cached groups already hold the device 32 or more times, the add fails with 229 before
        // the device is contacted; 31 entries still proceed.
        if (null != groupBeansByDevId
            && !groupBeansByDevId.isEmpty()
            && groupBeansByDevId.size >= 32
        ) {
            callback?.onError("229", "BLE_MESH_GROUP_OPERATION_LIST_LIMIT")
            return
        }

        L.i(logTag, "[addDevice], devId:$devId and groupBeansByDevId is not full")

        bleMeshController?.groupOpt(
            devId, arrayListOf(localGroupId),
            // add to group
            4097,
            object : IResultCallback {
                override fun onError(s: String?, s1: String?) {
                    // "5": the device's group list is full
                    if (TextUtils.equals("5", s)) {
                        L.i(
                            logTag,
                            "[addDevice], devId:$devId " +
                                    ", device's groups is full, now merge and override"
                        )
                        // This group's local ID is appended to the cached IDs, so the override
                        // writes the old groups plus this one. If the list is null, overrideGroup
                        // rejects the call with "-1".
                        groupBeansByDevId?.add(localGroupId)
                        // Success of the override continues down the normal success path, so the
                        // device is also added to the cloud group; errors go to the caller.
                        val addCallback = this
                        overrideGroup(devId, groupBeansByDevId, object : IResultCallback {
                            override fun onError(code: String?, error: String?) {
                                callback?.onError(code, error)
                            }

                            override fun onSuccess() {
                                addCallback.onSuccess()
                            }
                        })
                    // "4": the device is already in the group
                    } else if (TextUtils.equals("4", s)) {
                        L.w(
                            logTag,
                            "[addDevice], devId:$devId " +
                                    ", device's groups is already exits, we think it is success"
                        )
                        // Calling onSuccess continues to the base-class add, exactly as a fresh
                        // mesh add would.
                        onSuccess()
                    } else {
                        // Each retry recomputes the device's groups and repeats the 32-entry
                        // check. Only the final attempt's error reaches the caller.
                        if (retryCnt > 0) {
                            L.i(logTag, "[addDevice], devId:$devId , failed, retry retryCnt:$retryCnt")
                            addDeviceWithRetry(devId, callback, retryCnt - 1)
                            return
                        }
                        // Translates the final mesh code into the SDK code and name given to the
                        // caller; any unlisted code, null included, becomes 226.
                        when (s) {
                            "5" -> {
                                callback?.onError(
                                    "229",
                                    "BLE_MESH_GROUP_OPERATION_LIST_LIMIT"
                                )
                            }
                            "3" -> {
                                callback?.onError(
                                    "228",
                                    "BLE_MESH_GROUP_OPERATION_ADDR_ILLEGAL"
                                )
                            }
                            "2" -> {
                                callback?.onError(
                                    "227",
                                    "BLE_MESH_GROUP_OPERATION_LEN_WRONG"
                                )
                            }
                            else -> {
                                callback?.onError("226", "BLE_MESH_GROUP_OPERATION_FAIL")
                            }
                        }
                    }
                }

                override fun onSuccess() {
                    L.i(logTag, "[addDevice] add to device success, now add to cloud")
                    // The qualified super reaches the base implementation; a plain addDevice here
                    // would re-enter this override and start another mesh add.
                    super@ThingBleGroup.addDevice(devId, object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            L.i(logTag, "[addDevice] onError devId:$devId, code:$code, error:$error")
                            callback?.onError(code, error)
                        }

                        override fun onSuccess() {
                            L.i(logTag, "[addDevice] onSuccess devId:$devId")
                            callback?.onSuccess()
                        }

                    })
                }
            })
    }


    /**
     * Mirrors the add path, but without a group-count check and without special handling of a full
     * list.
     */
    private fun removeDeviceWithRetry(devId: String?, callback: IResultCallback?, retryCnt: Int) {
        bleMeshController?.groupOpt(
            devId, arrayListOf(localGroupId),
            // remove from group
            4098,
            object : IResultCallback {
                override fun onError(s: String?, s1: String?) {
                    // "6": the device is not in the group, treated as removed
                    if (TextUtils.equals("6", s)) {
                        // A device already outside the group moves on to the base-class removal as
                        // if the mesh removal had worked.
                        onSuccess()
                    } else {
                        if (retryCnt > 0) {
                            removeDeviceWithRetry(devId, callback, retryCnt - 1)
                            return
                        }
                        when (s) {
                            "5" -> {
                                callback?.onError(
                                    "229",
                                    "BLE_MESH_GROUP_OPERATION_LIST_LIMIT"
                                )
                            }
                            "3" -> {
                                callback?.onError(
                                    "228",
                                    "BLE_MESH_GROUP_OPERATION_ADDR_ILLEGAL"
                                )
                            }
                            "2" -> {
                                callback?.onError(
                                    "227",
                                    "BLE_MESH_GROUP_OPERATION_LEN_WRONG"
                                )
                            }
                            else -> {
                                callback?.onError("226", "BLE_MESH_GROUP_OPERATION_FAIL")
                            }
                        }
                    }
                }

                override fun onSuccess() {
                    // The base-class removal runs only after the mesh side reports success or code
                    // "6".
                    super@ThingBleGroup.removeDevice(devId, object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            L.i(
                                logTag,
                                "[removeDevice] onError devId:$devId, code:$code, error:$error"
                            )
                            callback?.onError(code, error)
                        }

                        override fun onSuccess() {
                            L.i(logTag, "[removeDevice] onSuccess devId:$devId")
                            callback?.onSuccess()
                        }

                    })
                }
            })
    }


    /**
     * Replaces the device's entire group list with nodeIds in a single mesh operation, and the
     * mesh result goes straight to the given callback. A null or empty list, or an empty devId, is
     * rejected with "-1" before any mesh call.
     */
    private fun overrideGroup(
        devId: String?,
        nodeIds: List<String?>?,
        callback: IResultCallback?
    ) {
        if (nodeIds == null || nodeIds.isEmpty() || TextUtils.isEmpty(devId)) {
            callback?.onError("-1", "-1")
            return
        }
        L.i(
            logTag, "[overrideGroup] devId:$devId " +
                    ", device's groups is full, now merge and override, nodeIds: $nodeIds"
        )
        bleMeshController?.groupOpt(
            devId,
            nodeIds,
            // override the device's group list
            4099,
            callback
        )
    }


    /**
     * Mutates and returns the same bean, setting deviceBeans and a devIds list built from it in
     * the same order. When devices is null or empty, the bean keeps whatever lists it already had.
     */
    private fun fillGroupDevices(
        result: GroupBean?,
        devices: MutableList<DeviceBean>?
    ): GroupBean? {
        if (result == null) {
            return null
        }
        if (devices != null && devices.isNotEmpty()) {
            result.deviceBeans = devices
            val devIds = ArrayList<String>()
            for (deviceBean in devices) {
                val devId: String = deviceBean.devId
                devIds.add(devId)
            }
            result.devIds = devIds
        }
        return result
    }


}
