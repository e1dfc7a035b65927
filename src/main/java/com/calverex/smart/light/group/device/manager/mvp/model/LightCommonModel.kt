/*
 * Manages one light group described by a GroupBuilder: it lists the devices that can join or
 * already belong, creates the group, and applies the builder's add and remove lists. The two query
 * methods must run before createGroup or updateGroupDevices, because they fill in builder.meshId
 * and set the useStandardGroup and isGroupTarget flags that those methods branch on. For ZigBee or
 * 433 sub-devices, membership is first changed on the mesh group, addressed by its localId. Each
 * device that did not fail there is then added to or removed from the light group one call at a
 * time, and only after that is the device service told and the result delivered. Wi-Fi groups skip
 * the mesh step and go straight to that serial light group update.
 */
package com.calverex.smart.light.group.device.manager.mvp.model

import android.text.TextUtils
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.group.IDeviceGroupManager
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.interior.event.GroupUpdateEventModel
import com.calverex.smart.light.group.device.manager.mvp.AbstractGroupModel
import com.calverex.smart.light.group.device.manager.util.toDeviceDetailBeans
import com.calverex.smart.light.home.sdk.ThingLightSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean
import com.calverex.smart.sdk.bean.GroupDeviceBean
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean

/**
 * The builder is shared by every method. It supplies devId, groupName, productId and the add and
 * remove bean lists, and the flows write groupId, localId and meshId back into it for later steps
 * to read.
 */
class LightCommonModel(val builder: GroupBuilder): AbstractGroupModel() {

    /*标准wifi设备分组操作*/
    private val standardModel by lazy { GroupStandardWifiDeviceListModel() }

    /**
     * Used only on the standard ZigBee create path, where the cloud group is created through this
     * manager rather than through ThingGroupCoreKit.
     */
    private val deviceGroupManager: IDeviceGroupManager = DeviceBusinessDataManager.getInstance().deviceGroupManager

    /**
     * Set to true by either query method when the product or group supports standard groups.
     * createGroup reads it to choose createZigbeeStandardGroup over createZigbeeGroup, and it
     * stays false if no query has run.
     */
    private var useStandardGroup = false
    /**
     * Set only by queryEditDeviceList for a group of type 2. It makes updateGroupDevices take the
     * mesh-group path, and otherwise every update goes down the Wi-Fi path.
     */
    private var isGroupTarget = false

    override fun updateGroupDevices(callback: IThingDataCallback<IGroupResult>) {
        operationResultCallback = callback
        /*zigbee 设备或者低等级设备被创建成了zigbee组*/
        if (isGroupTarget) {
            val groupBean = ThingGroupCoreKit.getGroupBean(builder.groupId) ?: return
            val localId = groupBean.localId
            // The localId is what the mesh add and delete calls address the group by, so an empty
            // one is reported as an error before any device is touched.
            if (TextUtils.isEmpty(localId)) {
                callback.onError("", "localId  is empty")
                return
            }
            val addList = builder.addBeans.map { it.devId }
            val removeList = builder.removeBeans.map { it.devId }
            // When both add and remove lists are empty, success is reported with no changes.
            if (addList.isNotEmpty() && removeList.isEmpty()) {
                addOnlyToZigbeeGroup(localId, addList, operationResultCallback)
            } else if (removeList.isNotEmpty() && addList.isEmpty()){
                // The meshId here comes from the group bean, which queryEditDeviceList copied into
                // the builder.
                val meshId = builder.meshId
                removeOnlyFromZigbeeGroup(meshId, localId, removeList, operationResultCallback)
            } else if (addList.isNotEmpty() && removeList.isNotEmpty()) {
                val meshId = builder.meshId
                addAndRemoveZigbeeGroup(meshId, localId, addList, removeList, operationResultCallback)
            } else {
                callback.onSuccess(ZigbeeGroupResult(arrayListOf<String>(), arrayListOf<String>(), null, builder.groupId))
            }
        } else {
            /*wifi 设备*/
            val addList = builder.addBeans.map { it.devId }.toMutableList()
            val removeList = builder.removeBeans.map { it.devId }.toMutableList()
            // A Wi-Fi update has no mesh step, so the result carries only the group id and no
            // failure lists.
            val groupResult = CommonGroupResult(builder.groupId)
            addAndRemoveDevicesToWifi(addList, removeList, callback, groupResult)
        }
    }

    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        resultCallback = callback
        // If the device is not found, the elvis expression returns the onError call, so no group
        // is created.
        val deviceBean = ThingGroupCoreKit.getDeviceBean(builder.devId) ?: return callback.onError("", "device is null")
        val addList = builder.addBeans.map { it.devId }
        if (deviceBean.isZigBeeSubDev || deviceBean.is433SubDev) {
            if (useStandardGroup) {
                val homeId = ThingGroupCoreKit.getCurrentHomeId() ?: -1L
                // The standard cloud group is created with an empty device list. The selected
                // devices are added afterwards through addOnlyToZigbeeGroup, once the new group's
                // id and localId are known.
                deviceGroupManager.createZigbeeStandardGroup(homeId,builder.groupName, builder.productId, builder.meshId, arrayListOf<String>(), object : Business.ResultListener<GroupRespBean> {
                    override fun onFailure(response: BusinessResponse?, result: GroupRespBean?, apiName: String?) {
                        resultCallback?.onError(response?.errorCode, response?.errorMsg)
                    }

                    override fun onSuccess(response: BusinessResponse?, result: GroupRespBean?, apiName: String?) {
                        result ?: return
                        // The response time from the response is stored on the bean, or -1 when
                        // there is no response.
                        result.resptime = response?.t ?: -1
                        val homeId = ThingGroupCoreKit.getCurrentHomeId() ?: -1L
                        val cacheManager = ThingGroupCoreKit.getGroupCache()
                        if (cacheManager != null) {
                            cacheManager.addGroup(result)
                        }
                        //发送通知
                        val groupUpdateEvent = GroupUpdateEventModel(homeId,  result.id, 0)
                        groupUpdateEvent.list = arrayListOf<String>()
                        FenriRaSdk.getEventBus().post(groupUpdateEvent)
                        // groupId has to be written before addOnlyToZigbeeGroup runs.
                        // addDevicesToZigbeeGroup looks up the mesh group by builder.groupId, and
                        // the final result also reports it.
                        builder.groupId = result.id
                        builder.localId = result.localId
                        addOnlyToZigbeeGroup(builder.localId, addList, resultCallback)
                    }
                })
            } else {
                // The non-standard ZigBee group is created from the chosen device's own productId
                // and meshId, not from the builder's values.
                ThingGroupCoreKit.createZigbeeGroup(deviceBean.productId, deviceBean.meshId, builder.groupName, object : IThingResultCallback<CloudZigbeeGroupCreateBean> {
                    override fun onSuccess(bean: CloudZigbeeGroupCreateBean?) {
                        // A null bean leaves groupId at -1L, and addOnlyToZigbeeGroup is still
                        // called.
                        builder.groupId = bean?.groupId ?: -1L
                        builder.localId = bean?.localId ?: ""
                        addOnlyToZigbeeGroup(builder.localId, addList, resultCallback)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        resultCallback?.onError(errorCode, errorMessage)
                    }
                })
            }
        } else {
            // The Wi-Fi group is created with its devices in one call. The new id is therefore
            // reported directly, with no serial add and no onGroupAdd notification.
            ThingGroupCoreKit.createWifiGroup(deviceBean.productId, builder.groupName, addList, object : IThingResultCallback<Long> {
                override fun onSuccess(id: Long?) {
                    builder.groupId = id ?: -1L
                    resultCallback?.onSuccess(CommonGroupResult(builder.groupId))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    resultCallback?.onError(errorCode, errorMessage)
                }
            })
        }
    }

    override fun queryCreateDeviceList(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        deviceListCallback = callback
        val deviceBean = ThingGroupCoreKit.getDeviceBean(builder.devId) ?: return callback.onError("", "device is null")
        // The meshId is copied into the builder now, so the later create and mesh add calls use
        // the same mesh as the chosen device.
        builder.meshId = deviceBean.meshId
        if (deviceBean.isZigBeeSubDev || deviceBean.is433SubDev) {
            val productBean = deviceBean.productBean
            // Only a sub-device whose product supports standard groups switches the model to
            // standard-group mode for createGroup.
            if (productBean != null && productBean.isSupportSGroup) {
                useStandardGroup = true
                val homeId = ThingGroupCoreKit.getCurrentHomeId() ?: return
                // The group id is passed as -1L because no group exists yet during creation.
                standardModel.queryStandardGroupDevices(homeId, deviceBean.productId, -1L, builder.meshId, object :IThingResultCallback<List<GroupDeviceBean>> {
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        deviceListCallback?.onSuccess(result.toDeviceDetailBeans())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        deviceListCallback?.onError(errorCode, errorMessage)
                    }
                })
            } else {
                val homeId = ThingGroupCoreKit.getCurrentHomeId() ?: return
                // Non-standard ZigBee devices and Wi-Fi devices both use the same lighting query,
                // keyed by builder.groupId.
                ThingLightSdk.newLightHome(homeId).queryLightingDeviceListToAddGroup(builder.groupId, object : IThingResultCallback<List<GroupDeviceBean>> {
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        deviceListCallback?.onSuccess(result.toDeviceDetailBeans())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        deviceListCallback?.onError(errorCode, errorMessage)
                    }
                })
            }
        } else {
            val homeId = ThingGroupCoreKit.getCurrentHomeId() ?: return
            ThingLightSdk.newLightHome(homeId).queryLightingDeviceListToAddGroup(builder.groupId, object : IThingResultCallback<List<GroupDeviceBean>> {
                override fun onSuccess(result: List<GroupDeviceBean>?) {
                    deviceListCallback?.onSuccess(result.toDeviceDetailBeans())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    deviceListCallback?.onError(errorCode, errorMessage)
                }
            })
        }
    }

    override fun queryEditDeviceList(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        selectedListCallback = callback
        // If the group is not found, the onError call is returned, and neither flag nor meshId is
        // changed.
        val groupBean = ThingGroupCoreKit.getGroupBean(builder.groupId) ?: return callback.onError("", "group is null")
        // The group's meshId replaces the builder's, so the remove calls in updateGroupDevices
        // target this group's mesh.
        builder.meshId = groupBean.meshId
        val groupType = groupBean.groupType
        // Only type 2 sets isGroupTarget. Any other type leaves updateGroupDevices on the Wi-Fi
        // path.
        if (groupType == 2) {
            isGroupTarget = true
            if (groupBean.isStandard()) {
                useStandardGroup = true
                val homeId = ThingGroupCoreKit.getCurrentHomeId() ?: return
                // Unlike the create query, this passes the existing group id, so the standard
                // query is made for this group.
                standardModel.queryStandardGroupDevices(homeId, groupBean.productId, builder.groupId, builder.meshId, object :IThingResultCallback<List<GroupDeviceBean>> {
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        selectedListCallback?.onSuccess(result.toDeviceDetailBeans())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        selectedListCallback?.onError(errorCode, errorMessage)
                    }
                })
            } else {
                val homeId = ThingGroupCoreKit.getCurrentHomeId() ?: return
                ThingLightSdk.newLightHome(homeId).queryLightingDeviceListToAddGroup(builder.groupId, object : IThingResultCallback<List<GroupDeviceBean>> {
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        selectedListCallback?.onSuccess(result.toDeviceDetailBeans())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        selectedListCallback?.onError(errorCode, errorMessage)
                    }
                })
            }
        } else {
            val homeId = ThingGroupCoreKit.getCurrentHomeId() ?: return
            ThingLightSdk.newLightHome(homeId).queryLightingDeviceListToAddGroup(builder.groupId, object : IThingResultCallback<List<GroupDeviceBean>> {
                override fun onSuccess(result: List<GroupDeviceBean>?) {
                    selectedListCallback?.onSuccess(result.toDeviceDetailBeans())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    selectedListCallback?.onError(errorCode, errorMessage)
                }
            })
        }
    }

    /**
     * func : 创建zigbee group 之后，添加设备到组里面
     * */
    private fun addOnlyToZigbeeGroup(localId: String, addDeviceIds: List<String>, callback: IThingDataCallback<IGroupResult>?) {
        // This is the mesh add step used after creation and for add-only edits. Devices that the
        // mesh rejects are kept out of the light group update that follows.
        addDevicesToZigbeeGroup(localId, addDeviceIds, object : IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>> {
            override fun onSuccess(result: Pair<ArrayList<String>, MutableMap<String, Int>>?) {
                // Failed ids are reported in the result and left out of the light group add below.
                val failIds = result?.first ?: arrayListOf<String>()
                val groupResult = ZigbeeGroupResult(failIds, arrayListOf<String>(), null, builder.groupId)
                // For example, with addDeviceIds [a,b,c] and failure [b], okIds becomes [a,c], and
                // b is reported in the result's add-failure slot.
                val okIds = addDeviceIds.toMutableList()
                okIds.removeAll(failIds)
                // The remove list is empty, so only the surviving adds reach the light group
                // before onGroupAdd and success.
                addAndRemoveDevices(okIds, arrayListOf<String>(), callback, groupResult)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * This is the mirror of addOnlyToZigbeeGroup for removals. Failures go in the second slot of
     * the result, and only the removals that succeeded are applied to the light group.
     */
    private fun removeOnlyFromZigbeeGroup(meshId: String, localId: String, removeDeviceIds: List<String>, callback: IThingDataCallback<IGroupResult>?) {
        removeDevicesFromZigbeeGroup(meshId, localId, removeDeviceIds, object : IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>> {
            override fun onSuccess(result: Pair<ArrayList<String>, MutableMap<String, Int>>?) {
                val failIds = result?.first ?: arrayListOf<String>()
                val groupResult = ZigbeeGroupResult(arrayListOf<String>(), failIds, null, builder.groupId)
                val okIds = removeDeviceIds.toMutableList()
                // For example, with removeDeviceIds [c,d] and failure [d], only c is removed from
                // the light group.
                okIds.removeAll(failIds)
                addAndRemoveDevices(arrayListOf<String>(), okIds, callback, groupResult)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * 返回失败的设备列表
     * */
    private fun addDevicesToZigbeeGroup(localId: String, addDeviceIds: List<String>, callback: IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>>?) {
        // The meshId is read from the builder here, while the removal call takes meshId as a
        // parameter.
        val zigbeeGroup = ThingGroupCoreKit.getZigbeeGroup(builder.groupId)
        zigbeeGroup?.addDeviceToGroup(builder.meshId, addDeviceIds, localId, object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
            override fun onSuccess(bean: ZigbeeGroupCreateResultBean?) {
                bean ?: return
                val failIds = ArrayList<String>()
                // A failure list that is null or empty counts as no failures.
                if (bean.failure != null && bean.failure.size > 0) {
                    failIds.addAll(bean.failure)
                }
                /*返回失败的设备、以及失败码*/
                if (failIds.isNotEmpty()) {
                    callback?.onSuccess(Pair<ArrayList<String>, MutableMap<String, Int>>(failIds, bean.errorCode))
                } else {
                    callback?.onSuccess(null)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * 返回失败的设备列表
     * */
    private fun removeDevicesFromZigbeeGroup(meshId: String, localId: String, removeDeviceIds: List<String>, callback: IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>>?) {
        val zigbeeGroup = ThingGroupCoreKit.getZigbeeGroup(builder.groupId)
        zigbeeGroup?.delDeviceToGroup(meshId, removeDeviceIds, localId, object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
            override fun onSuccess(bean: ZigbeeGroupCreateResultBean?) {
                bean ?: return
                val failIds = ArrayList<String>()
                /*返回失败的设备、以及失败码*/
                if (bean.failure != null && bean.failure.size > 0) {
                    failIds.addAll(bean.failure)
                }
                if (failIds.isNotEmpty()) {
                    callback?.onSuccess(Pair<ArrayList<String>, MutableMap<String, Int>>(failIds, bean.errorCode))
                } else {
                    callback?.onSuccess(null)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Removal runs first and the add runs only inside its success callback, so the two mesh calls
     * never overlap. An error from either call goes straight to callback, and the light group is
     * left unchanged.
     */
    private fun addAndRemoveZigbeeGroup(meshId: String, localId: String, addList: List<String>, removeList: List<String>, callback: IThingDataCallback<IGroupResult>?) {
        /*先删除zigbee group 里面的设备*/
        removeDevicesFromZigbeeGroup(meshId, localId, removeList, object : IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>> {
            override fun onSuccess(deleteResult: Pair<ArrayList<String>, MutableMap<String, Int>>?) {
                val deleteFailureList = deleteResult?.first ?: arrayListOf<String>()
                /*再添加设备到zigbee group 里面*/
                addDevicesToZigbeeGroup(localId, addList, object : IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>> {
                    override fun onSuccess(addResult: Pair<ArrayList<String>, MutableMap<String, Int>>?) {

                        val addFailureList = addResult?.first ?: arrayListOf<String>()
                        // The add error codes are copied first and the delete codes second, so a
                        // device id present in both maps keeps its delete code.
                        val failureMaps = HashMap<String, Int>()
                        failureMaps.putAll(addResult?.second ?: HashMap<String, Int>())
                        failureMaps.putAll(deleteResult?.second ?: HashMap<String, Int>())
                        // The light group is updated when at least one failure list is empty. For
                        // example, with add [a,b], remove [c], add failing [b] and delete failing
                        // none, the light group adds [a] and removes [c]. If both lists have
                        // failures, the result is sent without any light group call.
                        if (deleteFailureList.isEmpty() || addFailureList.isEmpty()) {
                            val totalList = addList.toMutableList()
                            val removeTotalList = removeList.toMutableList()
                            // List.remove drops only the first match of each failed id, which
                            // removes it entirely as long as the lists hold no repeats.
                            for (l in addFailureList) {
                                totalList.remove(l)
                            }
                            for (l in deleteFailureList) {
                                removeTotalList.remove(l)
                            }
                            val groupResult = ZigbeeGroupResult(addFailureList, deleteFailureList, failureMaps, builder.groupId)
                            addAndRemoveDevices(totalList, removeTotalList, callback, groupResult)
                        } else {
                            // In this case onGroupAdd is not called, and the failures are reported
                            // through onSuccess.
                            val groupResult = ZigbeeGroupResult(addFailureList, deleteFailureList, failureMaps, builder.groupId)
                            callback?.onSuccess(groupResult)
                        }
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)
                    }
                })
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Devices are processed one at a time by recursing from each success callback, so the passed
     * lists are consumed as the calls go. For example, with add [a,b] and remove [c], the calls
     * run add a, add b, remove c, then notify and report success.
     */
    private fun addAndRemoveDevices(addList: MutableList<String>, removeList: MutableList<String>, callback: IThingDataCallback<IGroupResult>?, groupResult: ZigbeeGroupResult) {
        if (addList.isNotEmpty()) {
            // removeAt(0) shrinks the list so each recursion moves to the next device, and every
            // add finishes before any remove starts.
            ThingLightSdk.newLightGroup(builder.groupId).addLightDevice(addList.removeAt(0), object :IResultCallback{
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // The first error ends the chain. Devices already processed stay changed, and
                    // the remaining ids are not attempted.
                    callback?.onError(errorCode, errorMessage)
                }

                override fun onSuccess() {
                    addAndRemoveDevices(addList, removeList, callback, groupResult)
                }
            })
        } else if (removeList.isNotEmpty()) {
            ThingLightSdk.newLightGroup(builder.groupId).removeLightDevice(removeList.removeAt(0), object :IResultCallback{
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }

                override fun onSuccess() {
                    addAndRemoveDevices(addList, removeList, callback, groupResult)
                }
            })
        } else {
            // This runs once both lists are empty. The device service found by interface name is
            // told the group id, on both the create and the edit flows, before success is
            // delivered. If no service is registered, the notification is skipped.
            val service = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService::class.java.name) as AbsDeviceService?
            service?.onGroupAdd(builder.groupId)
            callback?.onSuccess(groupResult)
        }
    }

    /**
     * This is the Wi-Fi counterpart of addAndRemoveDevices, with the same serial order, the same
     * way of consuming the lists and the same stop on the first error. It carries a
     * CommonGroupResult instead of mesh failure lists.
     */
    private fun addAndRemoveDevicesToWifi(addList: MutableList<String>, removeList: MutableList<String>, callback: IThingDataCallback<IGroupResult>?, groupResult: CommonGroupResult) {
        if (addList.isNotEmpty()) {
            ThingLightSdk.newLightGroup(builder.groupId).addLightDevice(addList.removeAt(0), object :IResultCallback{
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }

                override fun onSuccess() {
                    addAndRemoveDevicesToWifi(addList, removeList, callback, groupResult)
                }
            })
        } else if (removeList.isNotEmpty()) {
            ThingLightSdk.newLightGroup(builder.groupId).removeLightDevice(removeList.removeAt(0), object :IResultCallback{
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }

                override fun onSuccess() {
                    addAndRemoveDevicesToWifi(addList, removeList, callback, groupResult)
                }
            })
        } else {
            // As on the mesh path, onGroupAdd is called for the group even when this is an edit
            // and not a create.
            val service = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService::class.java.name) as AbsDeviceService?
            service?.onGroupAdd(builder.groupId)
            callback?.onSuccess(groupResult)
        }
    }
}
