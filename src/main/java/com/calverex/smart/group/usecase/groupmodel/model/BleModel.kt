/*
 * Creates and edits BLE mesh groups and builds the device lists a group picker shows. createGroup
 * makes a cloud group from a reference device, stores the new id in builder.groupId, and then
 * hands off to saveGroup, which adds and removes mesh members in that group. The IThingGroup and
 * the MeshGroupDeviceListModel are both built lazily on first use. Results reach callers through
 * callbacks kept by the base class, which are set at the start of each method.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.MeshGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.os.ThingOSBLE
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.group.usecase.callback.IMeshOperateGroupListener
import com.calverex.smart.group.usecase.ext.toCheckedDeviceDetailList
import com.calverex.smart.group.usecase.ext.toDeviceDetailList
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.MeshGroupDeviceListModel
import com.calverex.smart.group.usecase.utils.recordSaveResult
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.bean.DeviceBean

class BleModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {

    private val logTag:String = "BleModel"

    private val relationService =  MicroServiceManager.b().a(AbsRelationService::class.java.name) as AbsRelationService

    /**
     * The plugin group instance is made once, with the value builder.groupId holds at first
     * access. A later change to groupId does not reach it, so nothing should touch thingGroup
     * before the id is final.
     */
    private val groupPluginLazy = lazy {
        PluginManager.service(IThingGroupPlugin::class.java)
            .newGroupInstance(builder.groupId)
    }

    private val meshDeviceListModelLazy = lazy {
        // The factory is open, so a subclass can supply its own list model. Deferring it means no
        // model is built until a save runs.
        createMeshGroupDeviceListModel()
    }

    private val thingGroup: IThingGroup
        get() = groupPluginLazy.value

    private val meshDeviceListModel: MeshGroupDeviceListModel
        get() = meshDeviceListModelLazy.value

    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        setSaveGroupCallback(callback)
        // Progress covers both directions. For example, 3 devices to add and 2 to remove give a
        // total of 5 steps for ProcessGroupResult.
        val count = builder.addDeviceList.size+ builder.removeDeviceList.size
        val result = ProcessGroupResult(count)
        meshDeviceListModel.operateGroup(
            thingGroup, builder.addDeviceList, builder.removeDeviceList,
            object : IMeshOperateGroupListener {
                override fun onAddDeviceResult(bean: DeviceBean?, index: Int) {
                    // The same result object is updated and reported again after each step, so the
                    // view sees the progress grow rather than receiving separate results.
                    result.updateProgress(index)
                    collectViewShown()?.onSuccess(result)
                }

                override fun onDelDeviceResult(bean: DeviceBean?, index: Int) {
                    result.updateProgress(index)
                    collectViewShown()?.onSuccess(result)
                }

                override fun onOperateFailed(failList: ArrayList<MeshGroupFailBean>?) {
                    L.i(logTag,"saveGroup operateFinish failList:$failList")
                    // A null or empty fail list is recorded as a successful save, and anything
                    // else as a failed one. Either way the final MeshGroupResult goes through
                    // onSuccess, so the caller must read its fail list to tell the two apart.
                    if(failList.isNullOrEmpty()){
                        recordSaveResult(builder, true)
                    }else{
                        recordSaveResult(builder, false)
                    }
                    collectViewShown()?.onSuccess(MeshGroupResult(failList,builder.groupId))
                }

            }
        )
    }

    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        setCreateGroupCallback(callback)
        val mDev = ThingGroupCoreKit.getDeviceBean(builder.devId)
        // The group type comes from the reference device. If that device is not found, mDev is
        // null and the product fields passed below are null too.
        val type =ThingOSDevice.getDeviceExtCap().getBleGroupTypeByDevice(mDev)
        val groupBuilder = GroupCreateBuilder().setProductId(mDev?.productBean?.id)
            .setGroupType(type)
            .setCategory(mDev?.productBean?.category)
            .setProductVer(mDev?.productBean?.productVer)
            .setHomeId(relationService.B1())
            .setName(builder.groupName)

        val homeId = ThingGroupCoreKit.getCurrentHomeId()
        // With no current home id, or no home found for it, nothing is sent and no callback fires.
        if(homeId != null){
            ThingGroupCoreKit.getHome(homeId)?.createCommonGroup(groupBuilder,object :IThingResultCallback<Long>{
                override fun onError(errorCode: String, errorMessage: String) {
                    L.i(logTag,"createGroup onError$errorMessage")
                    getCreateGroupCallback()?.onError(errorCode,errorMessage)
                }

                override fun onSuccess(result: Long) {
                    // The id is stored before saveGroup so the mesh operation targets the new
                    // group. The same callback is passed on, so save progress and the final result
                    // arrive through it.
                    builder.groupId = result
                    L.i(logTag,"createGroup onSuccess$result")
                    saveGroup(callback)
                }


            })
        }
    }

    override fun getVendorGroupDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        setDeviceListCallback(callback)
        val mDev = ThingGroupCoreKit.getDeviceBean(builder.devId)
        val category =  mDev?.productBean?.category
        val bType = ThingOSDevice.getDeviceExtCap().getBleGroupTypeByDevice(mDev)
        // The candidates are mesh devices matching the reference device's category and BLE group
        // type.
        val devList = ThingOSBLE.getBleMeshController().getMeshGroupDeviceByCategory(category, bType)
        val resultList = toDeviceDetailList(devList)
        L.i(logTag,"queryDevices$resultList")
        getDeviceListCallback()?.onSuccess(markOnline(resultList))
    }

    override fun getAllGroupDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        setDeviceListCallback(callback)

        val collectDevList = ThingGroupCoreKit.getGroupDeviceList(builder.groupId)
        val mGroup = ThingGroupCoreKit.getGroupBean(builder.groupId)
        // The fallback of -1 is never used as the type: when mGroup is null, the type is derived
        // from a device instead.
        val bType = mGroup?.groupType ?: -1
        var category = mGroup?.category
        // The first member is null when the group currently has no devices.
        val firstCollectDev = collectDevList.firstOrNull()
        // When the group or its category is unknown, the category falls back to the first
        // member's. If the group is also empty, the category stays null.
        if (mGroup == null || category == null) {
            category = firstCollectDev?.productBean?.category
        }
        val type =if(mGroup == null)ThingOSDevice.getDeviceExtCap().getBleGroupTypeByDevice(firstCollectDev) else  bType
        val devList = ThingOSBLE.getBleMeshController()
            .getMeshGroupDeviceByCategory(category, type)
            .filter {
                isNotVirtual(it)
            }.toMutableList()
        // Devices already in the group are moved out of the recommended list
        val collectList = mutableListOf<DeviceBean>()
        val reCommendList = mutableListOf<DeviceBean>()
        reCommendList.addAll(devList)
        // The loop walks a copy so that removing from devList does not disturb iteration. Matching
        // is by devId. For example, a mesh list of A, B, C with group member B gives collectList
        // [B] and devList [A, C].
        reCommendList.forEach {
            collectDevList.forEach { collect ->
                if (collect.devId == it.devId) {
                    collectList.add(it)
                    devList.remove(it)
                }
            }
        }

        val collectResult = toCheckedDeviceDetailList(collectList, true)
        val reCommendResult = toCheckedDeviceDetailList(devList, false)

        // Devices already in the group come first and are flagged as checked; the remaining
        // candidates follow unchecked.
        val resultList = mutableListOf<GroupDeviceDetailBean>()
        resultList.addAll(collectResult)
        resultList.addAll(reCommendResult)
        L.i(logTag,"queryDevicesByGroup$resultList")
        getDeviceListCallback()?.onSuccess(markOnline(resultList))
    }

    /**
     * Every entry is set online in place, and the same list is returned, not a copy.
     */
    fun markOnline(list: List<GroupDeviceDetailBean>):List<GroupDeviceDetailBean>{
        list.forEach {
            it.isOnline = true
        }
        return list
    }

    protected open fun createMeshGroupDeviceListModel():MeshGroupDeviceListModel{
        return MeshGroupDeviceListModel()
    }

    /**
     * This is an open filter hook; by default it drops virtual devices from the candidates.
     */
    protected open fun isNotVirtual(bean: DeviceBean): Boolean {
        return !bean.isVirtual
    }
}
