/*
 * Turns device-management screen actions into repository requests and reports the outcomes back to
 * the UI, mostly as one-shot effects, while GetDeviceList publishes a filtered list as state. Most
 * actions go through requestDataWithFlow with loading shown. Deletion is a two-step path:
 * checkSubscribeOrService may stop it to show a subscription or service tip, and otherwise
 * doRemoveDevices hands the items to the device-list removal API and splits its callbacks into
 * success and failure effects. Two flags record whether hide/show or sort/bind changes succeeded;
 * onCleared reads them once to refresh the homepage and device data. The device listener
 * registered in init must be unregistered in onCleared.
 */
package com.calverex.smart.device.list.management.model

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.management.base.BaseViewModel
import com.calverex.smart.device.list.management.base.LoadUiEffect
import com.calverex.smart.device.list.management.bean.CheckServiceStatusResult
import com.calverex.smart.device.list.management.business.DeviceRemoveBusiness
import com.calverex.smart.device.list.management.respository.DevManagerRespository
import com.calverex.smart.device.list.management.view.logDebug
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.tuya.smart.homepage.api.AbsHomepageService
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Every request-based action reads or writes through the injected repository; the generic
 * arguments fix the state, effect and action types that handleAction, changeState and sendEffect
 * work with.
 */
class DevManagerViewModel(private val repository:DevManagerRespository) :
    BaseViewModel<DevManagementDevListState, DevManagementViewEffect, DevManagementAction>() {

    /**
     * Set to true after a successful hide or show and never reset; only onCleared reads it, so the
     * device data refresh runs once when the screen goes away rather than after every change.
     */
    private var deviceListUpdated = false
    /**
     * Set by home sorting, callback-style room sorting and room binding; in onCleared it triggers
     * the homepage refresh and also the device data refresh.
     */
    private var homepageUpdated = false

    /**
     * Resolved on first access and then fixed for the ViewModel's lifetime; when the family
     * service is absent it becomes 0. Room lists, hide, show and the service check all use this
     * value, while GetDeviceList and SortHomeDevice can carry their own home id.
     */
    private val homeId: Long by lazy {
        serviceOf<AbsFamilyService>()?.currentHomeId?:0
    }

    /**
     * The !! means the first access throws a NullPointerException if the device-list service is
     * not registered; only checkSubscribeOrService reads it.
     */
    private val deviceListConfig:DeviceListConfig by lazy {
        serviceOf<AbsDeviceListService>()!!.deviceListConfig
    }

    /**
     * Device or group additions and removals all map to a RefreshUI effect so the screen reloads;
     * name changes and share changes are ignored.
     */
    private val deviceServiceListener: OnDeviceServiceListener = object : OnDeviceServiceListener {
        override fun onDeviceNameChanged(
            devId: String,
            newName: String
        ) {
        }

        override fun onDeviceRemoved(devId: String) {
            sendEffect(DevManagementViewEffect.RefreshUI)
        }

        override fun onDevicesAdd(
            devicesIds: List<String>?,
            roomRelationChanged: Boolean
        ) {
            sendEffect(DevManagementViewEffect.RefreshUI)
        }

        override fun onGroupAdd(groupId: Long) {
            sendEffect(DevManagementViewEffect.RefreshUI)
        }

        override fun onGroupDissolved(groupId: Long) {
            sendEffect(DevManagementViewEffect.RefreshUI)
        }

        override fun onGroupNameChanged(
            groupId: Long,
            newName: String
        ) {
        }

        override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {

        }

        override fun onShareFamilyRemoved() {

        }

        override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {

        }
    }

    /**
     * These services are looked up once in init and may stay null, so every later call goes
     * through a safe call.
     */
    private var deviceService: AbsDeviceService? = null
    private var wholeHouseService : AbsWholeHouseService?=null
    private var homepageService:AbsHomepageService?=null

    /**
     * The listener is registered as soon as the ViewModel exists, so changes made elsewhere during
     * the screen's lifetime trigger a refresh; onCleared removes it again.
     */
    init {
        deviceService =
            MicroContext.getServiceManager().getService(AbsDeviceService::class.java.name) as AbsDeviceService?
        deviceService?.registerDeviceServiceListener(deviceServiceListener)

        wholeHouseService =
            MicroContext.getServiceManager().getService(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?

        homepageService = MicroContext.getServiceManager().getService(AbsHomepageService::class.java.name) as AbsHomepageService?
    }

    override fun getInitialState(): DevManagementDevListState {
        return DevManagementDevListState.INIT
    }

    /**
     * The only action that changes state is GetDeviceList; every other handled action reports
     * through effects, and action types not listed fall into the empty else branch.
     */
    override fun handleAction(action: DevManagementAction) {
        when (action) {
            is DevManagementAction.Refresh -> sendEffect(DevManagementViewEffect.RefreshUI)
            is DevManagementAction.GetDeviceList -> {
                // Captured before the request starts so the success lambda builds SUCCESS with
                // this action's diff setting.
                val diff = action.isDiffList
                requestDataWithFlow<List<DeviceItemUIBean>>(
                    showLoading = true,
                    request = {
                        if (action.roomId > 0) {
                            repository.getRoomDeviceList(homeId, action.roomId)
                        } else if (action.homeId > 0) {
                            repository.getHomeDeviceList(action.homeId)
                        }else{
                            repository.getHomeDeviceList(homeId)
                        }
                    },
                    success = { list ->
                        changeState({ DevManagementDevListState.SUCCESS(filterDevices(list), diff) })
                    },
                    error = { code, msg ->
                        if (msg != null) {
                            // An error without a message is dropped silently; a missing code is
                            // passed on as an empty string, the same as in the other branches.
                            sendEffect(DevManagementViewEffect.ShowErrorMsg(code ?: "", msg))
                        }
                    })
            }
            is DevManagementAction.DeleteDevice -> {
                // The removal lambda runs only if checkSubscribeOrService decides deletion can go
                // ahead; when a subscription or service is found, that method shows a tip instead
                // and never calls it.
                checkSubscribeOrService(action.list, fun() {
                    doRemoveDevices(action.list)
                })
            }
            is DevManagementAction.AddToDiyHome -> {
                requestDataWithFlow(true,
                    request = {
                        repository.addToDiyHome(action.list)
                    },
                    success = { result ->
                        //{"processSuccess":true,"errorMsg":""}
                        val processSuccess = result.getBoolean("processSuccess")
                        val errorMsg = result.getString("errorMsg")
                        if (errorMsg != null && errorMsg.length > 0) {
                            sendEffect(
                                DevManagementViewEffect.AddDiyHomeCardActionExceedSucc(
                                    errorMsg
                                )
                            )
                        } else {
                            if (processSuccess) {
                                sendEffect(DevManagementViewEffect.AddDiyHomeCardActionSucc)
                                val msg =
                                    getResourceString(com.calverex.smart.device.list.management.R.string.add_to_diy_home_success)
                                sendEffect(DevManagementViewEffect.Complete(msg))
                            }
                        }
                    },
                    error = { code, msg ->
                        if (msg != null) {
                            sendEffect(DevManagementViewEffect.ShowErrorMsg(code ?: "", msg))
                        }
                    })
            }
            is DevManagementAction.SortRoomDevice -> {
                // With isCallBack false, success only refreshes device data straight away and
                // failures stay silent; with true, success marks the homepage for refresh in
                // onCleared and reports SortDevListSucc, and failures are reported.
                val isCallBack = action.isCallBack
                requestDataWithFlow(true,
                    request = {
                        repository.sortRoomDevices(action.roomId, action.list)
                    },
                    success = {
                        if (!isCallBack) {
                            serviceOf<AbsDeviceDataService>()?.deviceDataApi?.refresh()
                        } else {
                            homepageUpdated = true
                            sendEffect(DevManagementViewEffect.SortDevListSucc)
                        }
                    },
                    error = { code, msg ->
                        if (isCallBack && msg != null) {
                            sendEffect(
                                DevManagementViewEffect.SortDevListFail(
                                    code ?: "",
                                    msg
                                )
                            )
                        }
                    })
            }
            is DevManagementAction.SortHomeDevice -> {

                // Home sorting always reports its result and marks the homepage for a refresh in
                // onCleared.
                requestDataWithFlow(true,
                    request = {
                        repository.sortHomeDevices(action.homeId, action.list)
                    },
                    success = {
                        homepageUpdated = true
                        sendEffect(DevManagementViewEffect.SortDevListSucc)
                    },
                    error = { code, msg ->
                        if (msg != null) {
                            sendEffect(DevManagementViewEffect.SortDevListFail(code ?: "", msg))
                        }
                    })
            }
            is DevManagementAction.HideDevice -> {
                // Hide and show both copy the ids into a mutable list for the effect and then post
                // a generic completed message; the error branch uses the same fail effect as
                // sorting.
                requestDataWithFlow(true,
                    request = {
                        repository.hideDevices(homeId, action.list)
                    },
                    success = {
                        deviceListUpdated = true
                        sendEffect(DevManagementViewEffect.HideDevListSucc(action.list.toMutableList()))
                        emitEffect {
                            DevManagementViewEffect.Complete(getResourceString(com.calverex.smart.base.R.string.action_completed))
                        }
                    },
                    error = { code, msg ->
                        if (msg != null) {
                            sendEffect(DevManagementViewEffect.SortDevListFail(code ?: "", msg))
                        }
                    })
            }
            is DevManagementAction.ShowDevice -> {
                requestDataWithFlow(true,
                    request = {
                        repository.showDevices(homeId, action.list)
                    },
                    success = {
                        deviceListUpdated = true
                        sendEffect(DevManagementViewEffect.ShowDevListSucc(action.list.toMutableList()))
                        emitEffect {
                            DevManagementViewEffect.Complete(getResourceString(com.calverex.smart.base.R.string.action_completed))
                        }
                    },
                    error = { code, msg ->
                        if (msg != null) {
                            sendEffect(DevManagementViewEffect.SortDevListFail(code ?: "", msg))
                        }
                    })
            }
            is DevManagementAction.BindRoomDevice -> {
                // The effect carries both the room id and the moved items so the UI can update
                // that room locally.
                requestDataWithFlow(true,
                    request = {
                        repository.bindRoomDevices(action.roomId, action.list)
                    },
                    success = {
                        homepageUpdated = true
                        sendEffect(DevManagementViewEffect.BindRoomSucc(action.roomId, action.list.toMutableList()))
                        emitEffect {
                            DevManagementViewEffect.Complete(getResourceString(com.calverex.smart.base.R.string.action_completed))
                        }
                    },
                    error = { code, msg ->
                        if (msg != null) {
                            sendEffect(DevManagementViewEffect.ShowErrorMsg(code ?: "", msg))
                        }
                    })
            }
            else -> {

            }
        }

    }

    /**
     * 删除设备
     */
    private fun doRemoveDevices(deviceItems: List<DeviceItemUIBean>) {
        // The loading indicator is cleared in onRemoveFailed, only when at least one list is
        // non-empty, and in the unbind failure callback.
        sendLoadUiEffect(LoadUiEffect.Loading(true))
        // Each UI item becomes a DeviceRemovedBean carrying only its group flag and id, in the
        // same order as the input.
        val deviceRemovedList = ArrayList<DeviceRemovedBean>()
        for (deviceItem in deviceItems) {
            val deviceRemovedBean = DeviceRemovedBean()
            deviceRemovedBean.isGroup = deviceItem.isGroup
            deviceRemovedBean.devOrGroupId = deviceItem.id
            deviceRemovedList.add(deviceRemovedBean)
        }
        // If the service, its config or its removal API is missing, no removal call is made and
        // none of the callbacks below run.
        val deviceRemoveApi =
            serviceOf<AbsDeviceListService>()?.deviceListConfig?.deviceRemoveApi
        deviceRemoveApi?.removeDeviceList(
            deviceRemovedList,
            object : IDeviceRemovedResultCallback {
                // Splits the requested items by whether their id appears in failResult. For
                // example, requesting A, B and C with failResult [B] reports B as failed and A and
                // C as removed; a null or empty failResult counts every item as removed.
                override fun onRemoveFailed(failResult: List<DeviceRemovedBean>?) {
                    logDebug("failResult  :" + failResult?.size)
                    val successResult = ArrayList<DeviceItemUIBean>()
                    val failList = ArrayList<DeviceItemUIBean>()
                    if (failResult != null && failResult.isNotEmpty()) {
                        //验证删除失败的设备
                        for (deviceItem in deviceItems) {
                            if (isRemovedDevice(deviceItem, failResult)) {
                                failList.add(deviceItem)
                            } else {
                                successResult.add(deviceItem)
                            }
                        }
                    } else {
                        successResult.addAll(deviceItems)
                    }
                    //删除失败
                    if (failList.size > 0) {
                        // The names are joined with commas; because failList is not empty, the
                        // builder ends with at least one comma, so cutting one character off is
                        // never negative.
                        val failBuilder = StringBuilder()
                        for (deviceItem in failList) {
                            failBuilder.append(deviceItem.name).append(",")
                        }
                        //显示删除失败提示
                        sendLoadUiEffect(LoadUiEffect.Loading(false))
                        sendEffect(
                            DevManagementViewEffect.RemoveDevListFailMsg(
                                failBuilder.substring(
                                    0,
                                    failBuilder.length - 1
                                )
                            )
                        )
                    }

                    // Checked separately from the failure branch, so a partial result can send
                    // both a failure message and a success list in one callback.
                    if (successResult.isNotEmpty()) {
                        sendLoadUiEffect(LoadUiEffect.Loading(false))
                        sendEffect(DevManagementViewEffect.RemoveDevListSucc(successResult))
                    }
                }

                // Acts only on a non-empty list and collects the requested items whose id is not
                // in failUnboundResult. For example, requesting A and B with [A] reported yields
                // the message "B".
                override fun onUnbindFailed(failUnboundResult: List<DeviceRemovedBean>?) {
                    logDebug("failUnboundResult  :" + failUnboundResult?.size)
                    //验证删除设备
                    if (failUnboundResult != null && failUnboundResult.isNotEmpty()) {
                        val failList = ArrayList<DeviceItemUIBean>()
                        //验证删除失败的设备
                        if (failUnboundResult != null && failUnboundResult.isNotEmpty()) {
                            //验证删除失败的设备
                            for (deviceItem in deviceItems) {
                                if (!isRemovedDevice(deviceItem, failUnboundResult)) {
                                    failList.add(deviceItem)
                                }
                            }
                        }
                        //删除失败
                        val failBuilder = StringBuilder()
                        for (deviceItem in failList) {
                            failBuilder.append(deviceItem.name).append(",")
                        }
                        //显示删除失败提示
                        sendLoadUiEffect(LoadUiEffect.Loading(false))
                        // If every item appears in failUnboundResult, failList is empty and the
                        // message is empty.
                        sendEffect(
                            DevManagementViewEffect.RemoveDevListFailMsg(
                                failBuilder.toString().removeSuffix(",")
                            )
                        )
                    }
                }

                // The counts are only logged; the completed message is sent whatever they are.
                override fun onRemoveCompleted(successCount: Int, failCount: Int) {
                    logDebug("removedCompleted:$successCount,$failCount")
                    sendEffect(DevManagementViewEffect.Complete(getResourceString(com.calverex.smart.base.R.string.action_completed)))
                }
            })
    }

    /**
     * Items are kept or dropped in their original order.
     */
    private fun filterDevices(result: List<DeviceItemUIBean>): List<DeviceItemUIBean> {
        logDebug("before filterList size:" + result.size)
        val deviceDataApi =
            serviceOf<AbsDeviceDataService>()?.deviceDataApi
        val itemFilter =
            serviceOf<AbsDeviceListService>()?.deviceListConfig?.homeUIItemFilter
        val filterList = ArrayList<DeviceItemUIBean>()
        for (item in result) {
            // The filter key is a prefix plus the id, for example a group with id 12 becomes
            // "group-12". An item is kept unless the filter returns false, so a missing filter
            // keeps everything.
            var cacheId = if (item.isGroup) "group-" else "dev-"
            cacheId += item.id
            if (itemFilter?.filter(cacheId) != false) {
                filterList.add(item)
            }
        }
        logDebug("after filterList size:" + filterList.size)
        return filterList
    }

    /**
     * 检查是否可以删除,是否有已订阅的套餐
     */
    fun checkSubscribeOrService(
        deviceRemovedList: List<DeviceItemUIBean>,
        callback: () -> Unit
    ) {
        // Collects a comma-separated list of ids to check: non-group, non-shared devices that the
        // core proxy can resolve, plus the non-shared sub-devices of any gateway among them. Items
        // the proxy cannot resolve are skipped.
        var devList = ""
        for (dev in deviceRemovedList) {
            val device = deviceListConfig.deviceCoreProxy?.getDeviceBean(dev.id)
            if (device != null && !dev.isGroup && !dev.isShare) {
                devList += device.devId + ","
                //如果是网关，那么检查子设备
                if (isGatewayDevice(device)) {
                    val subDevIds = getSubDeviceList(device.devId)
                    if (null != subDevIds) {
                        for (subDeviceBean in subDevIds) {
                            if(!subDeviceBean.isShare){
                                devList += subDeviceBean.devId + ","
                            }
                        }
                    }
                }
            }
        }

        // The trailing comma is removed before the request; when nothing qualified, no request is
        // made and deletion goes ahead at once.
        if (devList.isNotEmpty()) {
            devList = devList.substring(0, devList.length-1)
            DeviceRemoveBusiness().checkServiceStatus(
                homeId.toString(),
                devList,
                object : Business.ResultListener<CheckServiceStatusResult?> {
                // A failed check does not block deletion; the callback runs as if nothing was
                // subscribed.
                override fun onFailure(bizResponse: BusinessResponse?, bizResult:  CheckServiceStatusResult?, apiName: String?) {
                    callback.invoke()
                }

                // The two flags are nullable Booleans, and null counts as false. When either is
                // true, the tip effect gets deleteFlag defaulting to true, the service URL and a
                // copy of the chosen items, and the callback is left to the UI.
                override fun onSuccess(bizResponse: BusinessResponse?, bizResult:  CheckServiceStatusResult?, apiName: String?) {
                    bizResult?.let{
                        if ((it.haveSubscribe != null && it.haveSubscribe) || (it.haveService != null && it.haveService)){
                            sendEffect(DevManagementViewEffect.showCheckSubscribeOrServiceTip(it.deleteFlag?:true,it.vasUrl,deviceRemovedList.toMutableList()))
                        }else{
                            callback.invoke()
                        }
                    }

                }

            })
        } else {
            callback.invoke()
        }
    }

    /**
     * Returns null when the device plugin or its cache manager is unavailable; the caller treats
     * null as having no sub-devices.
     */
    private fun getSubDeviceList(parentId: String): List<DeviceBean>? {
        val devPl: IThingDevicePlugin? =
            PluginManager.service(IThingDevicePlugin::class.java)
        return if (devPl?.devListCacheManager != null) {
            devPl.devListCacheManager.getSubDevList(parentId)
        } else null
    }

    /**
     * 是否为网关
     */
    private fun isGatewayDevice(deviceBean: DeviceBean): Boolean {
        // A device counts as a gateway when its communication id equals its own device id and
        // protocolAttribute is positive; for example, equal ids with protocolAttribute 0 do not
        // count. TextUtils.equals also treats two null ids as equal.
        return TextUtils.equals(
            deviceBean.communicationId,
            deviceBean.devId
        ) && deviceBean.protocolAttribute > 0
    }

    /**
     * Returns true on the first entry whose devOrGroupId equals the item's id. Both removal
     * callbacks call it once per requested item, so each check scans the whole list.
     */
    private fun isRemovedDevice(
        device: DeviceItemUIBean,
        devIds: List<DeviceRemovedBean>
    ): Boolean {
        for (id in devIds) {
            if (id.devOrGroupId == device.id) {
                return true
            }
        }
        return false
    }

    /**
     * The homepage refresh runs only after sort or bind changes, the device data refresh runs
     * after any tracked change, and the listener is removed last.
     */
    override fun onCleared() {
        super.onCleared()
        if (homepageUpdated) {
            homepageService?.onRefresh()
        }

        if (deviceListUpdated || homepageUpdated) {
            serviceOf<AbsDeviceDataService>()?.deviceDataApi?.refresh()
        }

        deviceService?.unregisterDeviceServiceListener(deviceServiceListener)
    }
}
