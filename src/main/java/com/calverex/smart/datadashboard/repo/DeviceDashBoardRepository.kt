/*
 * Wraps callback-based device and dashboard services in suspend functions. Each one resumes with a
 * BaseResponseData that carries data and ReqState.Success, or the error code and message with
 * ReqState.Fail. It loads a home's device list, loads one device's dp list with the dps already
 * chosen marked, and saves, loads, deletes and renames the chosen dp cards of a card id. dpCardMap
 * holds the chosen cards in memory, keyed by deviceId joined to dpId. Save and load calls replace
 * the map with the server's list, while delete and rename only patch it. fetchDeviceDp can only
 * mark choices after one of those calls has filled the map.
 */
package com.calverex.smart.datadashboard.repo

import android.os.SystemClock
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.datadashboard.base.BaseResponseData
import com.calverex.smart.datadashboard.base.ReqState
import com.calverex.smart.datadashboard.data.DeviceDashBoardBusiness
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.isDeviceOnline
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpBean
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean
import com.calverex.smart.home.adv.api.interf.IResponse
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class DeviceDashBoardRepository {
    /**
     * Both services are looked up by interface name on first use, not when the repository is
     * built.
     */
    private val mWholeHouseService: AbsWholeHouseService by lazy {
        MicroContext.getServiceManager().findServiceByInterface(AbsWholeHouseService::class.java.name)
    }

    private val mAbsDeviceService: AbsDeviceService by lazy {
        MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService::class.java.name)
    }

    private val bussniess: DeviceDashBoardBusiness by lazy {
        DeviceDashBoardBusiness()
    }

    /**
     * The !! means the first access throws if no AbsDeviceListService is found. That first access
     * happens when resolveDeviceDp or fillCardValues first translates a value.
     */
    private val config: DeviceListConfig by lazy {
        serviceOf<AbsDeviceListService>()!!.getDeviceListConfig()
    }

    /**
     * May be null. fillCardValues then cannot read online state, so it treats every card as
     * online.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf<AbsDeviceDataService>()?.getDeviceDataApi()
    }

    // Chosen dp cards, keyed by deviceId + dpId
    private val dpCardMap: MutableMap<String, DeviceDpDataCardBean> = mutableMapOf()

    /**
     * Keeps only devices that are not groups, not shared and not local. Capacity is preallocated
     * to the input size. For example, an input of four devices, one of them a group and one
     * shared, yields two.
     */
    private fun filterDevices(result: ArrayList<DeviceItemUIBean>): List<DeviceItemUIBean> {
        return buildList(result.size) {
            for (device in result) {
                if (!device.isGroup && !device.isShare && !device.isLocal) {
                    add(device)
                }
            }
        }
    }

    /**
     * Returns a new list, so callers can add or remove entries without touching dpCardMap. The
     * card beans inside are the same objects, though, so editing a bean changes the map's entry
     * too.
     */
    fun getCardList(): ArrayList<DeviceDpDataCardBean> {
        return ArrayList(dpCardMap.values)
    }

    /**
     * Returns null for a null or empty result, and otherwise uses only the first bean. Each dp in
     * that bean's list whose dpId matches an entry in the device's parser list gets a translated
     * dpValue. A dp with no match keeps whatever value it arrived with.
     */
    private fun resolveDeviceDp(bizResult: List<DeviceDpBean>?): DeviceDpBean? {
        if (bizResult != null && bizResult.isEmpty()) return null
        val dp = bizResult?.first() ?: return null
        dp.dpList?.forEach { dpDataCard ->
            val dpParser = mAbsDeviceService.getDpParserByDevId(dp.deviceId)
            dpParser?.getDpParserList()
                ?.firstOrNull { it.dpId == dpDataCard.dpId }
                ?.let { dpData ->
                    val curTime = SystemClock.elapsedRealtimeNanos()
                    val value = config.dpTranslatorManager?.translateDpValue(
                        dp.deviceId,
                        curTime,
                        dpData,
                        dpData.displayStatus
                    )
                    dpDataCard.dpValue = value
                }
        }
        return dp
    }

    /**
     * Mutates the given cards in place and returns the same list, or null for null input. For each
     * card it records online state, then translates a fresh value only when the parser has a
     * matching dp and the device is online. Whatever value is left is then checked for blankness.
     */
    private fun fillCardValues(bizResult: ArrayList<DeviceDpDataCardBean>?): List<DeviceDpDataCardBean>? {
        bizResult?.forEach { dpDataCard ->
            val dpParser = mAbsDeviceService.getDpParserByDevId(dpDataCard.deviceId)
            val dpData = dpParser?.getDpParserList()?.firstOrNull { it.dpId == dpDataCard.dpId }
            // The UI data map is fetched once per card, not once per call.
            val home = dataApi?.getUIDataContainer()?.map
            // Device items in the UI data map are keyed as "dev-<deviceId>"
            val homeItem = home?.get("${"dev"}-${dpDataCard.deviceId}")
            // A device missing from the UI data map counts as online, so its value still gets
            // translated.
            val isOnline = if (homeItem != null) isDeviceOnline(homeItem) else true
            dpDataCard.devIsOnline = isOnline
            if (dpData != null && isOnline) {
                val curTime = SystemClock.elapsedRealtimeNanos()
                dpDataCard.dpValue = config.dpTranslatorManager?.translateDpValue(
                    dpDataCard.deviceId,
                    curTime,
                    dpData,
                    dpData.displayStatus
                )
            }

            // Offline cards keep the value they came with, so an offline card holding "22" still
            // shows "22". A card ending with a null or empty value, for any reason, shows "--"
            // instead.
            if (dpDataCard.dpValue.isNullOrEmpty()) {
                dpDataCard.dpValue = "--"
            }
        }
        return bizResult
    }

    /**
     * Both callbacks resume, so a failed request comes back as a Fail result rather than an
     * exception. Devices are filtered the same way as in fetchDevicesByConditions.
     */
    suspend fun fetchAllDevices(homeId: Long) =
        suspendCancellableCoroutine<BaseResponseData<List<DeviceItemUIBean>>> { continuation ->
            mWholeHouseService.getCloudRepo().getAllDeviceList(
                homeId,
                object : IResponse<ArrayList<DeviceItemUIBean>> {
                    override fun onSuccess(result: ArrayList<DeviceItemUIBean>) {
                        // The filtered list is copied into a mutable list before it is handed to
                        // the caller.
                        val devices = mutableListOf<DeviceItemUIBean>()
                        devices.addAll(filterDevices(result))
                        continuation.resume(BaseResponseData<List<DeviceItemUIBean>>().apply {
                            this.data = devices
                            this.state = ReqState.Success
                        })
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        continuation.resume(BaseResponseData<List<DeviceItemUIBean>>().apply {
                            this.code = errorCode
                            this.msg = errorMessage
                            this.state = ReqState.Fail
                        })
                    }
                })
        }

    /**
     * Same flow as fetchAllDevices, except the cloud query also takes the search condition. The
     * filtering and Success/Fail mapping are identical.
     */
    suspend fun fetchDevicesByConditions(homeId: Long, condition: DeviceSearchConditionsBean) =
        suspendCancellableCoroutine<BaseResponseData<List<DeviceItemUIBean>>> { continuation ->
            mWholeHouseService.getCloudRepo().getAllDeviceListByConditions(
                homeId,
                condition,
                object : IResponse<ArrayList<DeviceItemUIBean>> {
                    override fun onSuccess(result: ArrayList<DeviceItemUIBean>) {
                        val devices = mutableListOf<DeviceItemUIBean>()
                        devices.addAll(filterDevices(result))
                        continuation.resume(BaseResponseData<List<DeviceItemUIBean>>().apply {
                            this.data = devices
                            this.state = ReqState.Success
                        })
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        continuation.resume(BaseResponseData<List<DeviceItemUIBean>>().apply {
                            this.code = errorCode
                            this.msg = errorMessage
                            this.state = ReqState.Fail
                        })
                    }
                })
        }

    /**
     * The failure path copies the error code and message from the business response. The success
     * path resolves the first dp bean, stamps roomName on it and marks dps that are already cards.
     * The marks reflect dpCardMap as it stands when the callback runs.
     */
    suspend fun fetchDeviceDp(deviceId: String, roomName: String) =
        suspendCancellableCoroutine<BaseResponseData<DeviceDpBean>> { continuation ->
            bussniess.fetchDeviceDpList(deviceId, object : Business.ResultListener<ArrayList<DeviceDpBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceDpBean>?,
                    apiName: String?
                ) {
                    continuation.resume(BaseResponseData<DeviceDpBean>().apply {
                        this.code = bizResponse?.errorCode
                        this.msg = bizResponse?.errorMsg
                        this.state = ReqState.Fail
                    })
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceDpBean>?,
                    apiName: String?
                ) {
                    val dpBean = resolveDeviceDp(bizResult)
                    // The room name is stored on the bean so addDeviceChooseDpDataList can prefix
                    // it to new card names.
                    dpBean?.roomName = roomName
                    // The lookup key concatenates deviceId and dpId with no separator; deviceId
                    // "abc" with dpId 1 gives "abc1". Marks are only ever set to true here, never
                    // cleared.
                    dpBean?.dpList?.forEach { dpDataCard ->
                        if (dpCardMap.containsKey("$deviceId${dpDataCard.dpId}")
                            && dpCardMap["$deviceId${dpDataCard.dpId}"] != null
                        ) {
                            dpDataCard.isChoosed = true
                        }
                    }
                    continuation.resume(BaseResponseData<DeviceDpBean>().apply {
                        this.data = dpBean
                        this.state = ReqState.Success
                    })
                }

            })
        }

    /**
     * Diffs the bean's choices against dpCardMap. A chosen dp with no card becomes a new card, and
     * an unchosen dp with a card is dropped from a copy of the current cards. The whole resulting
     * list is then saved for cardId. For example, with cards abc1 and abc2, unchoosing 1 and
     * choosing 3 saves abc2 and abc3.
     */
    suspend fun addDeviceChooseDpDataList(cardId: Long, dpBean: DeviceDpBean) =
        suspendCancellableCoroutine<BaseResponseData<List<DeviceDpDataCardBean>>> { continuation ->
            val dpDataCardList = ArrayList(dpCardMap.values)
            val addDpDataCardList = mutableListOf<DeviceDpDataCardBean>()
            dpBean.dpList?.forEach { cardBean ->
                if (cardBean.isChoosed && !dpCardMap.containsKey("${dpBean.deviceId}${cardBean.dpId}")) {
                    DeviceDpDataCardBean().apply {
                        deviceId = dpBean.deviceId
                        dpId = cardBean.dpId
                        // The name is the room name and dp name joined directly; "Kitchen" and
                        // "Temp" give "KitchenTemp".
                        displayName = dpBean.roomName + cardBean.dpName
                        addDpDataCardList.add(this)
                    }
                } else if (!cardBean.isChoosed && dpCardMap.containsKey("${dpBean.deviceId}${cardBean.dpId}")) {
                    // The existing bean is removed by reference, so the copy must share its
                    // objects with the map; it does, since it was built from the map's values.
                    dpCardMap["${dpBean.deviceId}${cardBean.dpId}"]?.let { dpDataCardList.remove(it) }
                }
            }
            if (!addDpDataCardList.isEmpty()) {
                dpDataCardList.addAll(addDpDataCardList)
            }

            // On failure nothing local changes and the caller gets the error. On success the
            // server's returned list, not the list sent, becomes the new state.
            bussniess.saveDpDataList(cardId, dpDataCardList, object : Business.ResultListener<ArrayList<DeviceDpDataCardBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceDpDataCardBean>?,
                    apiName: String?
                ) {
                    continuation.resume(BaseResponseData<List<DeviceDpDataCardBean>>().apply {
                        this.code = bizResponse?.errorCode
                        this.msg = bizResponse?.errorMsg
                        this.state = ReqState.Fail
                    })
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceDpDataCardBean>?,
                    apiName: String?
                ) {

                    // The map is rebuilt from the server result after values are filled. Any card
                    // the server did not return disappears, and a null result leaves the map
                    // empty.
                    val newDpDataCardList = fillCardValues(bizResult)
                    dpCardMap.clear()
                    newDpDataCardList?.forEach {
                        dpCardMap[it.deviceId + it.dpId] = it
                    }

                    continuation.resume(BaseResponseData<List<DeviceDpDataCardBean>>().apply {
                        this.data = newDpDataCardList
                        this.state = ReqState.Success
                    })
                }

            })
        }

    /**
     * Loads the saved cards of cardId, fills their values and replaces dpCardMap with them. This
     * is the call that makes fetchDeviceDp's choice marks meaningful.
     */
    suspend fun fetchChooseDpDataList(cardId: Long) =
        suspendCancellableCoroutine<BaseResponseData<List<DeviceDpDataCardBean>>> { continuation ->
            bussniess.fetchDpDataItemList(cardId, object : Business.ResultListener<ArrayList<DeviceDpDataCardBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceDpDataCardBean>?,
                    apiName: String?
                ) {
                    continuation.resume(BaseResponseData<List<DeviceDpDataCardBean>>().apply {
                        this.code = bizResponse?.errorCode
                        this.msg = bizResponse?.errorMsg
                        this.state = ReqState.Fail
                    })
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceDpDataCardBean>?,
                    apiName: String?
                ) {
                    // Same rebuild as after a save: values are filled first, then the map is
                    // cleared and refilled keyed by deviceId plus dpId.
                    val newDpDataCardList = fillCardValues(bizResult)
                    dpCardMap.clear()
                    newDpDataCardList?.forEach {
                        dpCardMap[it.deviceId + it.dpId] = it
                    }

                    continuation.resume(BaseResponseData<List<DeviceDpDataCardBean>>().apply {
                        this.data = newDpDataCardList
                        this.state = ReqState.Success
                    })
                }

            })
        }

    /**
     * Deletes one card by its id on the server. Only after success is it removed from dpCardMap.
     * The remaining cards come back without values being refreshed.
     */
    suspend fun deleteDeviceChooseDpData(id: Long) =
        suspendCancellableCoroutine<BaseResponseData<List<DeviceDpDataCardBean>>> { continuation ->
            bussniess.deleteDpDataItem(id, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    continuation.resume(BaseResponseData<List<DeviceDpDataCardBean>>().apply {
                        this.code = bizResponse?.errorCode
                        this.msg = bizResponse?.errorMsg
                        this.state = ReqState.Fail
                    })
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // Finds the card by id, not by key. If no card has this id the map stays
                    // unchanged, yet the result is still Success.
                    val deleteDpCard = dpCardMap.values.firstOrNull { it.id == id }
                    deleteDpCard?.let { dpCardMap.remove(it.deviceId + it.dpId) }

                    continuation.resume(BaseResponseData<List<DeviceDpDataCardBean>>().apply {
                        this.data = ArrayList(dpCardMap.values)
                        this.state = ReqState.Success
                    })
                }
            })
        }

    /**
     * Renames one card on the server, then updates only the local copy's displayName. It returns
     * all cards without refreshing their values.
     */
    suspend fun editDeviceChooseDpData(id: Long, name: String) =
        suspendCancellableCoroutine<BaseResponseData<List<DeviceDpDataCardBean>>> { continuation ->
            bussniess.editDpDataItemName(id, name, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    continuation.resume(BaseResponseData<List<DeviceDpDataCardBean>>().apply {
                        this.code = bizResponse?.errorCode
                        this.msg = bizResponse?.errorMsg
                        this.state = ReqState.Fail
                    })
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // The bean is edited in place, so any list already holding it, such as one
                    // from getCardList, sees the new name.
                    val editDpCard = dpCardMap.values.firstOrNull { it.id == id }
                    editDpCard?.displayName = name

                    continuation.resume(BaseResponseData<List<DeviceDpDataCardBean>>().apply {
                        this.data = ArrayList(dpCardMap.values)
                        this.state = ReqState.Success
                    })
                }
            })
        }

    /**
     * Saves the caller's list exactly as given, without diffing against dpCardMap. On success the
     * map is replaced by the server's returned list, the same as in addDeviceChooseDpDataList.
     */
    suspend fun saveDeviceChooseDpDataList(cardId: Long, dpList: List<DeviceDpDataCardBean>) =
        suspendCancellableCoroutine<BaseResponseData<List<DeviceDpDataCardBean>>> { continuation ->
            bussniess.saveDpDataList(cardId, dpList, object : Business.ResultListener<ArrayList<DeviceDpDataCardBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceDpDataCardBean>?,
                    apiName: String?
                ) {
                    continuation.resume(BaseResponseData<List<DeviceDpDataCardBean>>().apply {
                        this.code = bizResponse?.errorCode
                        this.msg = bizResponse?.errorMsg
                        this.state = ReqState.Fail
                    })
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<DeviceDpDataCardBean>?,
                    apiName: String?
                ) {
                    // Same rebuild as the other save and load paths: values are filled, then the
                    // map is cleared and repopulated from the result.
                    val newDpDataCardList = fillCardValues(bizResult)
                    dpCardMap.clear()
                    newDpDataCardList?.forEach {
                        dpCardMap[it.deviceId + it.dpId] = it
                    }

                    continuation.resume(BaseResponseData<List<DeviceDpDataCardBean>>().apply {
                        this.data = newDpDataCardList
                        this.state = ReqState.Success
                    })
                }
            })
        }
}
