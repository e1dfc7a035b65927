package com.calverex.smart.group.usecase.model

import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.api.MicroContext
import com.calverex.smart.group.usecase.callback.IMeshGetEnableGroupCallback
import com.calverex.smart.group.usecase.callback.IMeshOperateGroupListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup

/**
 * Changes a mesh group's devices one at a time, the additions first, then the removals; a device that fails is
 * tried twice more, and then kept with its error for the closing report. It also finds a mesh's free local group id.
 */
open class MeshGroupDeviceListModel {

    private val failList = ArrayList<MeshGroupFailBean>()

    /**
     * The first of the mesh's local group ids (8001 to 80ff, hex; chosen here) that no group of the current home on
     * that mesh has.
     */
    open fun getEnableGroupId(meshId: String?, callback: IMeshGetEnableGroupCallback) {
        val homeId = ThingGroupCoreKit.getCurrentHomeId() ?: 0L
        val used = ThingHomeSdk.getDataInstance().getHomeGroupList(homeId).orEmpty()
            .filter { it.meshId == meshId }
            .mapNotNull { it.localId?.lowercase() }
            .toSet()
        val free = (0x8001..0x80ff).map { Integer.toHexString(it) }.firstOrNull { it !in used }
        if (free == null) {
            callback.onFail(GROUP_FULL, "mesh $meshId has no free group id")
        } else {
            callback.onSuccess(free)
        }
    }

    fun saveGroupDevices(
        group: ITuyaBlueMeshGroup?,
        addList: ArrayList<DeviceBean>,
        removeList: ArrayList<DeviceBean>,
        listener: IMeshOperateGroupListener
    ) {
        failList.clear()
        next(group?.let { GroupOps({ id, done -> it.addDevice(id, done) }, { id, done -> it.removeDevice(id, done) }) },
            addList, removeList, 0, RETRIES, listener)
    }

    /** The same for a group that the cloud keeps (a Bluetooth group): its devices are added and removed by id. */
    fun operateGroup(
        group: IThingGroup?,
        addList: ArrayList<DeviceBean>,
        removeList: ArrayList<DeviceBean>,
        listener: IMeshOperateGroupListener
    ) {
        failList.clear()
        next(group?.let { GroupOps({ id, done -> it.addDevice(id, done) }, { id, done -> it.removeDevice(id, done) }) },
            addList, removeList, 0, RETRIES, listener)
    }

    /** How a device is added to and removed from the group. */
    private class GroupOps(val add: (String, IResultCallback) -> Unit, val remove: (String, IResultCallback) -> Unit)

    private fun next(
        group: GroupOps?, addList: List<DeviceBean>, removeList: List<DeviceBean>, index: Int,
        retries: Int, listener: IMeshOperateGroupListener
    ) {
        if (index >= addList.size + removeList.size) {
            listener.onOperateFailed(ArrayList(failList))
            return
        }
        val adding = index < addList.size
        val device = if (adding) addList[index] else removeList[index - addList.size]
        val done = object : IResultCallback {
            override fun onSuccess() {
                report(listener, adding, device, index + 1)
                next(group, addList, removeList, index + 1, RETRIES, listener)
            }

            override fun onError(code: String?, error: String?) {
                if (retries > 0 && code != GROUP_FULL) {
                    next(group, addList, removeList, index, retries - 1, listener)
                    return
                }
                val tip = MicroContext.getApplication().getString(com.calverex.smart.base.R.string.operate_failed)
                failList.add(MeshGroupFailBean(device.name, tip, device.iconUrl, code).apply { devId = device.devId })
                report(listener, adding, device, index + 1)
                next(group, addList, removeList, index + 1, RETRIES, listener)
            }
        }
        if (group == null) {
            done.onError(NO_GROUP, "no mesh group")
        } else if (adding) {
            group.add(device.devId, done)
        } else {
            group.remove(device.devId, done)
        }
    }

    private fun report(listener: IMeshOperateGroupListener, adding: Boolean, device: DeviceBean, position: Int) {
        if (adding) listener.onAddDeviceResult(device, position) else listener.onDelDeviceResult(device, position)
    }

    companion object {
        private const val RETRIES = 2
        /** The mesh's group table is full. */
        const val GROUP_FULL = "13015"
        private const val NO_GROUP = "-1"
    }
}
