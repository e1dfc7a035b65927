/*
 * Backs a device-management screen for the current home. It loads and searches the home's devices,
 * moves them into a room, adds their cards to the home page, and removes or unbinds them after a
 * subscription and service check. Repository and service callbacks do not return results; they
 * post them to LiveData fields or emit them on a shared flow, so observers receive them
 * asynchronously. The home id is read once at construction and passed to every load, search and
 * status call. Listeners registered in init only set deviceChanged, which leaves reloading to the
 * observer, and onCleared unregisters them.
 */
package com.calverex.smart.device.management.viewmodel

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.commonbiz.api.OnGroupStatusListener
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.management.bean.CheckServiceStatusResult
import com.calverex.smart.device.management.business.DeviceManagerBusiness
import com.calverex.smart.device.management.utils.RemoveTipDialogUtil
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.interf.IResponse
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean
import com.tuya.smart.homepage.api.AbsHomepageService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DevManagerViewModel : ViewModel() {
    companion object {
        /**
         * Result codes are 1 and 2, exposed through the getters so observers of resultCode and
         * events can compare against them.
         */
        private val RESULT_SUCCESS = 1
        private val RESULT_FAILURE = 2

        fun getResultSuccess(): Int {
            return RESULT_SUCCESS
        }

        fun getResultFailure(): Int {
            return RESULT_FAILURE
        }
    }

    /**
     * Holds the active search filter; null means unfiltered, and loadAllDevices resets it to null.
     */
    private val mutableSearchConditions: MutableLiveData<DeviceSearchConditionsBean> = MutableLiveData<DeviceSearchConditionsBean>()
    val searchConditions: LiveData<DeviceSearchConditionsBean> = mutableSearchConditions

    /**
     * Receives the filtered lists from loadAllDevices, searchDevices and refreshDeviceList;
     * because these arrive through postValue, the newest post before the main thread runs is what
     * observers see.
     */
    private val mutableDeviceList: MutableLiveData<List<DeviceItemUIBean>> = MutableLiveData<List<DeviceItemUIBean>>()
    val deviceList: MutableLiveData<List<DeviceItemUIBean>> = mutableDeviceList
    private val mutableErrorPair: MutableLiveData<Pair<String, String>> = MutableLiveData<Pair<String, String>>()
    val errorMessage: MutableLiveData<Pair<String, String>> = mutableErrorPair
    /**
     * emptyState is set only by updateDeviceList and noData only by searchDevices; both are only
     * ever set to true here, never reset to false.
     */
    private val mutableEmptyState = MutableLiveData<Boolean>()
    val emptyState: MutableLiveData<Boolean> = mutableEmptyState
    private val mutableNoData = MutableLiveData<Boolean>()
    val noData: MutableLiveData<Boolean> = mutableNoData

    /**
     * These three are filled by the removeDevices callbacks; the name strings are item names
     * joined by commas with no trailing comma.
     */
    val remainingDevices = MutableLiveData<ArrayList<DeviceItemUIBean>>()
    val removedNames = MutableLiveData<String>()
    val unboundNames = MutableLiveData<String>()
    /**
     * Carries the error code and message from moveDevicesToRoom and addDeviceCardToHome.
     */
    val roomError: MutableLiveData<Pair<String, String>> = MutableLiveData()
    private val mutableDeviceChanged = MutableLiveData<Boolean>()
    val deviceChanged: MutableLiveData<Boolean> = mutableDeviceChanged


    /**
     * Only RESULT_SUCCESS is posted here, after a successful room move or a successful add-card
     * response.
     */
    private val mutableResultCode = MutableLiveData<Int>()

    val resultCode: MutableLiveData<Int> = mutableResultCode
    /**
     * Created with no replay and no buffer, so an emit with no active collector is dropped and a
     * late collector never sees it.
     */
    private val mutableEvents = MutableSharedFlow<Int>()
    val events: MutableSharedFlow<Int> = mutableEvents



    /**
     * Written with setValue, so the add-card success callback must arrive on the main thread or
     * LiveData throws.
     */
    private val mutableToastMessage = MutableLiveData<String>()
    val toastLive: MutableLiveData<String> = mutableToastMessage

    /**
     * Each callback only posts true. postValue merges several posts made before the main thread
     * runs into one delivery, so a burst of updates may reach observers once.
     */
    private val deviceStatusListener = object : OnDeviceStatusListener {
        override fun onDevInfoUpdate(devId: String?) {
            logHome("DevManagerViewModel onDevInfoUpdate devId:$devId")
            mutableDeviceChanged.postValue(true)
        }

        override fun onDpUpdate(devId: String?, dps: String?) {
            logHome("DevManagerViewModel onDpUpdate devId:$devId, dps:$dps")
            mutableDeviceChanged.postValue(true)
        }

        override fun onStatusChanged(devId: String?, online: Boolean) {
            logHome("DevManagerViewModel onStatusChanged devId:$devId, online:$online")
            mutableDeviceChanged.postValue(true)
        }
    }

    /**
     * Group data-point and info updates mark the list stale in the same way as device updates.
     */
    private val groupStatusListener = object : OnGroupStatusListener {
        override fun onDpUpdate(groupId: Long, dps: String?) {
            logHome("DevManagerViewModel onDpUpdate groupId:$groupId, dps:$dps")
            mutableDeviceChanged.postValue(true)
        }

        override fun onGroupInfoUpdate(groupId: Long) {
            logHome("DevManagerViewModel onGroupInfoUpdate groupId:$groupId")
            mutableDeviceChanged.postValue(true)
        }
    }
    /**
     * Only device removal, group add or dissolve, and device add mark the list stale; name changes
     * and share changes are ignored.
     */
    private val deviceServiceListener = object : OnDeviceServiceListener {
        override fun onDeviceNameChanged(devId: String, newName: String) {

        }

        override fun onDeviceRemoved(devId: String) {
            mutableDeviceChanged.postValue(true)
        }

        override fun onGroupAdd(groupId: Long) {
            mutableDeviceChanged.postValue(true)

        }

        override fun onShareDeviceChanged(deviceBeans: List<DeviceBean>?) {

        }

        override fun onShareGroupChanged(groupBeans: List<GroupBean>?) {

        }

        override fun onGroupDissolved(groupId: Long) {
            mutableDeviceChanged.postValue(true)

        }

        override fun onGroupNameChanged(groupId: Long, newName: String) {

        }

        override fun onShareFamilyRemoved() {
        }

        override fun onDevicesAdd(devicesIds: List<String>?, roomRelationChanged: Boolean) {
            mutableDeviceChanged.postValue(true)

        }

    }

    /**
     * Services are looked up once at construction and may be null; every use below goes through a
     * null-safe call.
     */
    private var familyService: AbsFamilyService? =
        MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.getName())
    /**
     * Falls back to 0 when the family service is missing; the value is fixed for the life of this
     * view model.
     */
    private var homeId: Long = familyService?.currentHomeId?:0L
    private var deviceService: AbsDeviceService? =
        MicroContext.getServiceManager().findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.getName())
    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * deviceService or it would see null and register nothing.
     */
    init {
        deviceService?.registerDeviceServiceListener(deviceServiceListener)
        deviceService?.registerStatusListeners(deviceStatusListener,groupStatusListener)
    }
    private var wholeHouseService =
        MicroContext.getServiceManager().findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.getName())
    /**
     * Set only after a successful room move; onCleared reads it to decide whether to refresh the
     * home page.
     */
    private var roomMoved = false
    private var homepageService =
        MicroContext.getServiceManager().findServiceByInterface<AbsHomepageService>(AbsHomepageService::class.java.getName())


    /**
     * The !! throws on first access if the list service is absent; checkSubscribeOrService is the
     * first reader.
     */
    private val deviceConfig: DeviceListConfig by lazy {
        (serviceOf<AbsDeviceListService>()!!.getDeviceListConfig())
    }

    /**
     * Returns null when the device plugin or its cache manager is unavailable; the caller treats
     * that as having no sub-devices.
     */
    private fun getSubDeviceList(mDevId: String): List<DeviceBean>? {
        val devicePlugin =
            PluginManager.service(IThingDevicePlugin::class.java) as IThingDevicePlugin?
        return if (devicePlugin != null && devicePlugin.devListCacheManager != null) {
            devicePlugin.devListCacheManager.getSubDevList(mDevId)
        } else null
    }

    /**
     * Linear scan that matches by id alone and ignores the group flag; the cost is list size times
     * devIds size.
     */
    private fun isRemoved(device: DeviceItemUIBean, devIds: MutableList<DeviceRemovedBean>): Boolean{
        for (bean: DeviceRemovedBean in devIds) {
            if (bean.getDevOrGroupId() == device.id){
                return true
            }
        }
        return false
    }

    /**
     * A device counts as a gateway when its communication id equals its own id and
     * protocolAttribute is positive. For example, id "a1", communication id "a1", attribute 2
     * qualifies, but attribute 0 does not.
     */
    private fun isGatewayDevice(deviceBean: DeviceBean): Boolean {
        return (TextUtils.equals(
            deviceBean.getCommunicationId(),
            deviceBean.getDevId()
        )) && deviceBean.protocolAttribute > 0
    }

    /**
     * An empty filtered result posts emptyState and leaves deviceList unchanged, so observers
     * still hold the previous list.
     */
    private fun updateDeviceList(input: List<DeviceItemUIBean>) {
        val result = filterList(input)
        if (result.isNotEmpty()) {
            mutableDeviceList.postValue(result)
        } else {
            mutableEmptyState.postValue(true)
        }
    }

    /**
     * Keeps an item only when its key is in the UI data map and the home filter accepts it. Null
     * input returns an empty list.
     */
    private fun filterList(result: List<DeviceItemUIBean>?): List<DeviceItemUIBean> {
        logHome("before filterList size:${result?.size}")
        if (result == null) {
            return emptyList()
        }
        val resultList = ArrayList<DeviceItemUIBean>()
        val listService = serviceOf<AbsDeviceListService>()
        val driFilterService = listService?.getDeviceListConfig()?.getHomeUIItemFilter()
        val dataService = serviceOf<AbsDeviceDataService>()
        val uiDataContainer: IDeviceUIDataContainer? =
            dataService?.getDeviceDataApi()?.getUIDataContainer()
        val uiDataMap = uiDataContainer?.getMap()


        result.forEach { it ->
            val devMapKey = (if(it.isGroup) "group-" else "dev-") + it.id

            // With no data container the map is null and every item is dropped; with no filter
            // service every item passes the second test.
            val containsKey = uiDataMap?.containsKey(devMapKey)?:false
            val containsKey2 = driFilterService?.filter(devMapKey) ?:true
            if (containsKey && containsKey2) {
                resultList.add(it)
            }
        }

        logHome("after filterList size:${resultList.size}")

        return resultList
    }

    /**
     * Keeps only shared items, in their original order.
     */
    private fun filterShared(result : List<DeviceItemUIBean>): List<DeviceItemUIBean>{
        val resultList = ArrayList<DeviceItemUIBean>()
        result.forEach{
            if(it.isShare){
                resultList.add(it)
            }
        }
        return resultList
    }

    /**
     * setValue makes this a main-thread call. The cloud list comes first; on error the cached list
     * is used, and the error is posted only when the cache is also empty. If the service or cloud
     * repo is missing, nothing is posted at all.
     */
    fun loadAllDevices() {
        mutableSearchConditions.setValue(null)
        wholeHouseService?.getCloudRepo()?.getAllDeviceList(homeId, object : IResponse<ArrayList<DeviceItemUIBean>> {
            override fun onSuccess(result: ArrayList<DeviceItemUIBean>) {

                updateDeviceList(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                val cacheData =
                    wholeHouseService?.getCacheRepo()?.getAllDeviceList(homeId)?: arrayListOf<DeviceItemUIBean>()
                if (cacheData.isNotEmpty()) {
                    updateDeviceList(cacheData)
                } else {
                    mutableErrorPair.postValue(Pair(errorCode ?: "", errorMessage ?: ""))
                }
            }
        })
    }

    /**
     * Does not store the conditions in searchConditions. A cloud result goes through filterList
     * and then, when fromShareFilter is set, through filterShared. Errors have no cache fallback.
     */
    fun searchDevices(conditions: DeviceSearchConditionsBean) {

        wholeHouseService?.getCloudRepo()?.getAllDeviceListByConditions(homeId, conditions,object :
            IResponse<ArrayList<DeviceItemUIBean>> {
            override fun onSuccess(result: ArrayList<DeviceItemUIBean>) {

                if(result.isNotEmpty()) {
                    var resultList = filterList(result)
                    if(conditions.fromShareFilter){
                        resultList = filterShared(resultList)
                    }
                    // An empty list is posted alongside noData so observers clear the previous
                    // results.
                    if(resultList.isEmpty()) {
                        mutableDeviceList.postValue(emptyList())
                        mutableNoData.postValue(true)
                    }else{
                        mutableDeviceList.postValue(resultList)
                    }

                }else{
                    mutableDeviceList.postValue(emptyList())
                    mutableNoData.postValue(true)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {

                mutableErrorPair.postValue(Pair(errorCode ?: "", errorMessage ?: ""))
            }
        })

    }

    /**
     * Reads only the cache. Unlike updateDeviceList, this posts the filtered list even when it is
     * empty, and it posts nothing when the cache is missing or empty.
     */
    fun refreshDeviceList(){
        val cacheData =
            wholeHouseService?.getCacheRepo()?.getAllDeviceList(homeId)
        if (cacheData != null && cacheData.isNotEmpty()) {
            mutableDeviceList.postValue(filterList(cacheData))
        }
    }

    /**
     * A room id of zero or less returns silently. The custom room service is used when present;
     * otherwise the home proxy's room receives id and type beans. roomBeanList is built in either
     * case.
     */
    fun moveDevicesToRoom(roomId: Long, list: List<DeviceItemUIBean>) {
        if (roomId <= 0) return

        val roomBeanList = ArrayList<DeviceAndGroupInRoomBean>()
        list.forEach { it ->
            val roomBean = DeviceAndGroupInRoomBean()
            roomBean.setId(it.id)
            roomBean.setType(if (it.isGroup) BizParentTypeEnum.GROUP.getType() else BizParentTypeEnum.DEVICE.getType())
            roomBeanList.add(roomBean)
        }

        serviceOf<AbsCustomRoomManagementService>()?.apply {
            moveDevGroupToRoom(roomId, list.toMutableList(),
                object : IResponse<Any> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // An error missing either its code or its message is dropped without being
                        // posted.
                        if (errorCode == null || errorMessage == null) return
                        roomError.postValue(Pair(errorCode, errorMessage))
                    }

                    override fun onSuccess(result: Any) {
                        mutableResultCode.postValue(RESULT_SUCCESS)
                        // Written from the callback thread and read later in onCleared.
                        roomMoved = true
                    }
                })
        } ?: run {

            val groupsBean = roomBeanList

            familyService?.homeProxy?.getRoom(roomId)?.addDeviceGroup(
                groupsBean,
                object : IResultCallback {
                    override fun onError(errorCode: String, errorMessage: String) {
                        roomError.postValue(Pair(errorCode, errorMessage))
                    }

                    override fun onSuccess() {
                        mutableResultCode.postValue(RESULT_SUCCESS)
                        roomMoved = true
                    }
                }

            )

        }
    }

    /**
     * Builds a comma-separated id list from non-shared, non-group devices known to the core proxy.
     * For gateways it also adds their non-shared sub-devices. Example: gateway A with sub-devices
     * B (shared) and C, plus group D, gives "A,C". The callback runs at once when no ids remain,
     * after a failed status check, when no subscription or service is found, or when the user
     * chooses to continue. A success with a null result runs neither the dialog nor the callback.
     */
    fun checkSubscribeOrService(context: Context, deviceRemovedList: ArrayList<DeviceItemUIBean>, callback: () -> Unit, ) {
        var idList = ""
        deviceRemovedList?.forEach {
            val item = it
            // Items with no device bean in the core proxy are skipped without contributing an id.
            val deviceBean: DeviceBean = deviceConfig.getDeviceCoreProxy().getDeviceBean(item.id) ?: return@forEach
            if(item.isShare || item.isGroup){
                return@forEach
            }

            idList += deviceBean.devId + ","
            if(isGatewayDevice(deviceBean)){
                val _devId = deviceBean.devId
                getSubDeviceList(_devId)?.forEach {
                    if(!it.isShare){
                        idList += it.devId + ","
                    }
                }
            }
        }
        // Drops the trailing comma, so "A,C," becomes "A,C". An empty string means nothing needs
        // checking.
        idList?.takeIf { it.isNotEmpty() }?.let {
            idList = it.substring(0, idList.length - 1)
        } ?: run {

            callback.invoke()
            return
        }
        val deviceManagerBusiness = DeviceManagerBusiness()
        deviceManagerBusiness.checkServiceStatus(
            homeId.toString(),
            idList,
            object : Business.ResultListener<CheckServiceStatusResult> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: CheckServiceStatusResult?,
                    apiName: String?
                ) {

                    callback.invoke()
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: CheckServiceStatusResult?,
                    apiName: String?
                ) {

                    bizResult?.let {
                        // Both flags are nullable, and null counts as false.
                        if ((it.haveSubscribe != null && it.haveSubscribe) || (it.haveService != null && it.haveService)) {
                            val msg = context.getString(R.string.batch_devices_or_single_nongateway_device_delete_alert_content)
                            var sb = arrayOf<String>()
                            // When deleteFlag is true there are three buttons: service, continue
                            // and cancel. Otherwise there are two: service and OK.
                            if (it.deleteFlag != null && it.deleteFlag) {
                                sb = sb.plus(context.getString(R.string.goto_service))
                                sb = sb.plus(context.getString(R.string.delete_continue))
                                sb = sb.plus(context.getString(com.calverex.smart.base.R.string.cancel))
                            } else {
                                sb = sb.plus(context.getString(R.string.goto_service))
                                sb = sb.plus(context.getString(R.string.alert_ok))
                            }

                            // Index 0 opens vasUrl through the "miniApp" route and returns false;
                            // every other choice returns true.
                            RemoveTipDialogUtil.showChoiceDialog(context, "", msg, sb, false, object : RemoveTipDialogUtil.SingleChooseListener {
                                override fun onChoose(whichButton: Int): Boolean {
                                    when (whichButton) {
                                        0 -> {
                                            val bundle = Bundle()
                                            bundle.putString("url", it.vasUrl ?: "")
                                            UrlRouter.execute(UrlRouter.makeBuilder(context, "miniApp", bundle))
                                            return false
                                        }
                                        1 -> {
                                            // Index 1 is "continue" only in the three-button
                                            // layout, so only then does it run the callback. In
                                            // the two-button layout index 1 is OK.
                                            if (sb.size > 2)
                                                callback?.invoke()

                                        }
                                    }
                                    return true
                                }
                            })
                        } else {
                            callback?.invoke()
                        }
                    }
                }
            })
    }

    /**
     * Converts each item into a bean carrying its id and group flag and hands the list to the
     * remove API when that API is available.
     */
    fun removeDevices( deviceRemovedList: ArrayList<DeviceItemUIBean>) {

        var list = ArrayList<DeviceRemovedBean>()
        deviceRemovedList.forEach{
            val deviceRemovedBean = DeviceRemovedBean()
            deviceRemovedBean.setGroup(it.isGroup)
            deviceRemovedBean.setDevOrGroupId(it.id)
            list.add(deviceRemovedBean)
        }
        var ret = list

        serviceOf<AbsDeviceListService>()?.getDeviceListConfig()?.getDeviceRemoveApi()?.run {
            removeDeviceList(ret, object : IDeviceRemovedResultCallback {
                // Items whose ids appear in devIds are reported as removed and the rest as
                // remaining; a null or empty devIds marks every item as remaining. Example: with
                // Lamp and Plug requested and only Lamp's id returned, removedNames gets "Lamp"
                // and remainingDevices gets [Plug].
                override fun onRemoveFailed(devIds: MutableList<DeviceRemovedBean>?) {
                    
                    var failResultList = ArrayList<DeviceItemUIBean>()
                    var successResultList = ArrayList<DeviceItemUIBean>()
                    if(devIds != null && devIds.isNotEmpty()) {
                        deviceRemovedList.forEach {
                            if(isRemoved(it, devIds)){
                                successResultList.add(it)
                            }else{
                                failResultList.add(it)
                            }
                        }
                    }else{
                        failResultList.addAll(deviceRemovedList)
                    }

                    if(successResultList.isNotEmpty()){
                        val removedSb = StringBuilder()
                        successResultList.forEach{
                            removedSb.append(it.name).append(",")
                        }
                        // The substring drops the final comma appended in the loop above.
                        removedNames.postValue(removedSb.substring(0, removedSb.length-1))
                    }


                    if(failResultList.isNotEmpty()){
                        remainingDevices.postValue(failResultList)
                    }

                }

                // Here the test is inverted: items absent from devIds are the ones joined into
                // unboundNames. A null or empty devIds posts nothing.
                override fun onUnbindFailed(devIds: MutableList<DeviceRemovedBean>?) {
                    if(devIds != null && devIds.isNotEmpty()) {
                        val successResultList = ArrayList<DeviceItemUIBean>()
                        deviceRemovedList.forEach{
                            if(!isRemoved(it, devIds)){
                                successResultList.add(it)
                            }
                        }
                        if (successResultList != null && successResultList.isNotEmpty()) {
                            val stringBuilder = StringBuilder()
                            successResultList.forEach {
                                stringBuilder.append(it.name).append(",")
                            }
                            unboundNames.postValue(stringBuilder.substring(0, stringBuilder.length -1))
                        }
                    }

                }

                // The success and failure counts are not used.
                override fun onRemoveCompleted(successCount: Int, failCount: Int) {
                }

            })
        }

    }
    /**
     * setValue requires the main thread.
     */
    fun setSearchConditions(selectConditionsBean: DeviceSearchConditionsBean?){
        mutableSearchConditions.setValue(selectConditionsBean)
    }
    /**
     * Refreshes the home page only if a room move succeeded. The listener instances passed here
     * must be the same ones registered in init.
     */
    override fun onCleared() {
        super.onCleared()
        if(roomMoved){
            homepageService?.onRefresh()
        }
        deviceService?.unregisterDeviceServiceListener(deviceServiceListener)
        deviceService?.unregisterStatusListeners(deviceStatusListener,groupStatusListener)
    }

    /**
     * A non-empty errorMsg becomes a toast; otherwise a true processSuccess emits RESULT_SUCCESS
     * on events. resultCode receives RESULT_SUCCESS on every success response, including ones that
     * carry errorMsg.
     */
    fun addDeviceCardToHome(devlist: ArrayList<DeviceItemUIBean>) {
        wholeHouseService?.getCloudRepo()?.addDeviceCardToHomeWithExceedToast(devlist,object :
            IResponse<JSONObject> {
            override fun onSuccess(result: JSONObject) {
                val processSuccess = result.getBoolean("processSuccess")
                val errorMsg: String? = result.getString("errorMsg")
                if (errorMsg != null && errorMsg.length > 0) {
                    mutableToastMessage.setValue(errorMsg)
                } else {
                    if (processSuccess) {
                        // emit suspends, so it needs a coroutine. viewModelScope is cancelled
                        // after onCleared, so no emission happens after that.
                        viewModelScope.launch {
                            mutableEvents.emit(RESULT_SUCCESS)
                        }
                    }
                }
                mutableResultCode.postValue(RESULT_SUCCESS)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {

                // Null code or message becomes an empty string before posting.
                roomError.postValue(Pair(errorCode ?: "", errorMessage ?: ""))
                // 失败的情况，添加首页流程失败
            }

        })
    }
}
