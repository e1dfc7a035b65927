/*
 * Builds and edits Bluetooth mesh groups and lists the mesh devices that may join them. All state
 * is shared through the GroupBuilder passed in: createGroup first asks the device-list model for a
 * free local id, then creates the group on the mesh device, stores the returned group id in the
 * builder and hands off to saveGroup. saveGroup adds and removes devices through
 * MeshGroupDeviceListModel and reports progress, then a final outcome, through the callback
 * returned by collectViewShown. The two listing methods filter the mesh's devices with
 * isEligibleDevice and deliver GroupDeviceDetailBean lists through the device-list callback.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import android.text.TextUtils
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.MeshGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.sdk.api.IThingCubeHttpBridge
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup as IThingBlueMeshGroup
import com.calverex.smart.group.usecase.callback.IMeshGetEnableGroupCallback
import com.calverex.smart.group.usecase.callback.IMeshOperateGroupListener
import com.calverex.smart.group.usecase.ext.toCheckedDeviceDetailList
import com.calverex.smart.group.usecase.ext.toDeviceDetailList
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.MeshGroupDeviceListModel
import com.calverex.smart.group.usecase.utils.recordSaveResult
import com.calverex.smart.light.group.device.manager.util.ParseMeshUtils
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.bluemesh.IAddGroupCallback
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MeshCreateGroupParams

/**
 * Group model for Bluetooth mesh groups.
 */
open class MeshModel(builder: GroupBuilder
): AbstractGroupModel(builder) {

    /**
     * Shared state for every operation: createGroup writes localId and groupId into it, and
     * saveGroup later reads groupId and the add and remove lists from it.
     */
    val groupBuilder: GroupBuilder = builder

    /**
     * Mesh Cube Bridge
     */
    private val cubeHttpBridge by lazy {
        // Looked up once, on first access; whether it is null decides which addGroup form
        // createGroup calls.
        PluginManager.service(IThingCubeHttpBridge::class.java)
    }

    /**
     * Mesh group device list management
     */
    private val meshGroupDeviceListModel by lazy {
        // Built on first use through the overridable factory below, so a subclass can supply its
        // own list model.
        createMeshGroupDeviceListModel()
    }

    protected open fun createMeshGroupDeviceListModel(): MeshGroupDeviceListModel {
        return MeshGroupDeviceListModel()
    }

    protected open fun getMeshDevice(meshId: String): IThingBlueMeshDevice? {
        return ThingGroupCoreKit
            .getBlueMeshDevice(meshId)
    }

    protected open fun getMeshGroup(groupId: Long): IThingBlueMeshGroup? {
        return ThingGroupCoreKit
            .getBlueMeshGroup(groupId)
    }

    /**
     * Both listing methods filter with this, so a device counts only when it is not virtual and
     * its vendor code matches vendorId.
     */
    protected open fun isEligibleDevice(bean: DeviceBean, vendorId: String): Boolean {
        return !bean.isVirtual() && isSameVendor(bean, vendorId)
    }

    /**
     * Compares characters 3, 0 and 1 of the device's main vendor id with those of the target.
     */
    private fun isSameVendor(device: DeviceBean, targetCategory: String?): Boolean {
        // Example: a parsed vendor id "1234" and a target "1299" both reduce to "412" and so
        // match.
        try {
            val category = ParseMeshUtils.parseMainVenderId(device.category)
            if (TextUtils.isEmpty(category) || TextUtils.isEmpty(targetCategory)
            ) {
                return false
            }
            // Indexing position 3 needs at least four characters; a shorter value throws, the
            // catch below swallows it and the method returns false.
            val mcu1 = "" + category!![3] + category[0] + category[1]
            val mcu2 = "" + targetCategory!![3] + targetCategory[0] + targetCategory[1]
            return TextUtils.equals(mcu1, mcu2)
        } catch (e: Exception) {
        }
        return false
    }

    override fun saveGroup(callback: IThingDataCallback<IGroupResult?>) {
        setSaveGroupCallback(callback)
        // Total number of per-device steps for progress. For example, two devices to add and one
        // to remove give 3.
        val count: Int = groupBuilder.addDeviceList.size + groupBuilder.removeDeviceList.size
        val processGroupResult = ProcessGroupResult(count)
        val group = getMeshGroup(groupBuilder.groupId)
        // The group may be null if no mesh group exists for groupBuilder.groupId; the list model
        // receives it as is.
        meshGroupDeviceListModel.saveGroupDevices(group,
            groupBuilder.addDeviceList,
            groupBuilder.removeDeviceList,
            object : IMeshOperateGroupListener{
               override  fun onAddDeviceResult(devBean: DeviceBean?, index: Int) {
                    // Each add or remove result advances progress by its index and pushes the same
                    // ProcessGroupResult object to the callback again.
                    processGroupResult.updateProgress(index)
                    val callback = collectViewShown()
                    callback?.onSuccess(processGroupResult)
                }

                override fun onDelDeviceResult(devBean: DeviceBean?, index: Int) {
                    processGroupResult.updateProgress(index)
                    val callback = collectViewShown()
                    callback?.onSuccess(processGroupResult)
                }

                override fun onOperateFailed(list: ArrayList<MeshGroupFailBean>?) {
                    // A null or empty failure list is recorded as a successful save, and any
                    // entries are recorded as a failed one.
                    if (list == null || list.isEmpty()) {
                        recordSaveResult(groupBuilder,true)
                    } else {
                        recordSaveResult(groupBuilder,false)
                    }
                    val callback = collectViewShown()
                    // The outcome is delivered through onSuccess even when devices failed, so the
                    // caller must read the failures from MeshGroupResult.
                    callback?.onSuccess(
                        MeshGroupResult(list,groupBuilder.groupId)
                    )
                }
            })
    }

    /**
     * Creates the group on the mesh, then saves its devices.
     * @param callback IThingDataCallback
     */
    override fun createGroup(callback: IThingDataCallback<IGroupResult?>) {
        // Registered first so that failures from either asynchronous step below can reach it
        // through getCreateGroupCallback.
        setCreateGroupCallback(callback)
        // 1. Get a local next group ID
        meshGroupDeviceListModel.getEnableGroupId(
            groupBuilder.meshId, object : IMeshGetEnableGroupCallback {
                override fun onFail(
                    errorCode: String?,
                    errorMsg: String?
                ) {
                    val callback = getCreateGroupCallback()
                    callback?.onError(errorCode, errorMsg)
                }

                override fun onSuccess(localId: String?) {
                    // The local id must be in the builder before addGroup, because both branches
                    // below read it from groupBuilder.localId.
                    groupBuilder.setLocalId(localId)
                    // 2. Create the group on the mesh; the result is returned in onSuccess
                    val meshDevice: IThingBlueMesh? = getMeshDevice(groupBuilder.meshId)
                    val addGroupCallback: IAddGroupCallback = object : IAddGroupCallback {
                        // The group id is stored before saveGroup runs because saveGroup looks the
                        // mesh group up by it; the callback passed on is createGroup's own
                        // parameter, which saveGroup registers as the save callback.
                        override fun onSuccess(groupId: Long) {
                            // 3. Add the result to the constructor groupBuilder
                            groupBuilder.setGroupId(groupId)
                            // 4. Initiate the add device operation
                            saveGroup(callback)
                        }

                        override fun onError(
                            errorCode: String?,
                            errorMsg: String?
                        ) {
                            val callback = getCreateGroupCallback()
                            callback?.onError(errorCode, errorMsg)
                        }
                    }

                    // Without the bridge service, the group is created from name, vendor id and
                    // local id. Otherwise a MeshCreateGroupParams also carries devId. In both
                    // cases nothing is called if no mesh device is found for meshId.
                    if (cubeHttpBridge == null) {
                        meshDevice?.addGroup(
                            groupBuilder.groupName,
                            groupBuilder.vendorId, groupBuilder.localId, addGroupCallback
                        )
                    } else {
                        val createGroupParams = MeshCreateGroupParams()
                        createGroupParams.setGroupName(groupBuilder.groupName)
                        createGroupParams.setCategory(groupBuilder.vendorId)
                        createGroupParams.setLocalId(groupBuilder.localId)
                        createGroupParams.setDevId(groupBuilder.devId)
                        meshDevice?.addGroup(createGroupParams, addGroupCallback)
                    }
                }
            }
        )
    }

    override fun getVendorGroupDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean?>?>) {
        setDeviceListCallback(callback)
        val meshId = groupBuilder.meshId
        // All devices of the mesh are read synchronously and filtered against the builder's
        // vendorId, and the result is delivered at once.
        val devList = ThingGroupCoreKit.getMeshDeviceList(meshId) as List<DeviceBean>
        val targetCategory = groupBuilder.vendorId
        val filteredDevList = devList.filter {
            isEligibleDevice(it, targetCategory)
        }.toList()
        val list = toDeviceDetailList(filteredDevList)
        val callback = getDeviceListCallback()
        callback?.onSuccess(list)
    }

    /**
     * Lists the mesh's eligible devices; those already in the group come first and are marked checked.
     */
    override fun getAllGroupDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean?>?>) {
        setDeviceListCallback(callback)
        val interfaceAdapter = ThingGroupCoreKit
        val meshGroup = interfaceAdapter.getGroupBean(groupBuilder.groupId)
        // When the stored group has a category, its parsed main vendor id replaces the builder's
        // vendorId, so filtering follows the group's actual vendor.
        if (null != meshGroup && null != meshGroup.getCategory()) {
            groupBuilder.setVendorId(ParseMeshUtils.parseMainVenderId(meshGroup.getCategory()))
        }
        val meshId = groupBuilder.meshId
        val devList =
            interfaceAdapter.getMeshDeviceList(meshId) as List<DeviceBean>
        val category = this.groupBuilder.vendorId
        val isLightList = devList.filter { isEligibleDevice(it, category) }.toMutableList()
        val addDevList: List<DeviceBean> =
            ThingGroupCoreKit.getGroupDeviceList(this.groupBuilder.groupId)
        val checkedList = ArrayList<DeviceBean>()
        val afterCheckedList = ArrayList<DeviceBean>()
        // The loop walks this copy so that removing matches from isLightList does not change the
        // list being iterated.
        afterCheckedList.addAll(isLightList)
        for (enableDeviceBean in afterCheckedList) {
            for (addDeviceBean in addDevList) {
                if (addDeviceBean.getDevId() == enableDeviceBean.getDevId()) {
                    checkedList.add(enableDeviceBean)
                    // After the loop, isLightList holds only the eligible devices that are not in
                    // the group.
                    isLightList.remove(enableDeviceBean)
                }
            }
        }
        val checkList = toCheckedDeviceDetailList(checkedList, true)
        val unCheckList = toCheckedDeviceDetailList(isLightList, false)
        val detailBeanList = ArrayList<GroupDeviceDetailBean?>()
        // Checked members go first and unchecked candidates after them, each part keeping the mesh
        // list's order.
        detailBeanList.addAll(checkList)
        detailBeanList.addAll(unCheckList)
        val callback = getDeviceListCallback()
        callback?.onSuccess(detailBeanList)
    }

}
