/*
 * Builds and acts on the list of devices and groups shown for one room of the current home.
 * requestData gathers entries through getDeviceList, which joins the SDK's room device and group
 * lists with the room-filtered UI data, orders them and adds warning text, then reorders the
 * result to match a list the caller already shows. The action methods (move, sort, remove, rename,
 * switch, find) send requests through the SDK or the device service. They report back only through
 * the loading, resultState and editPosition LiveData, which are set from the request callbacks.
 */
package com.calverex.smart.homepage.light.room.manage

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.LightThingDeviceManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.event.stat.ThingStatSdk
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.homepage.light.room.manage.remove.MultiRemoveManager
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.light.group.constants.ControlDpEnum
import com.calverex.smart.light.home.sdk.ThingLightSdk
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.utilscore.ui.ThingToastUtil
import java.util.Locale

/**
 * The four LiveData are the only output channel: list screens observe deviceList, while loading,
 * resultState and editPosition signal the progress and outcome of requests.
 */
class DeviceAdjustSingleRoomViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Looked up by class name through MicroContext on first use; the cast throws if the registered
     * object is not an AbsDeviceService.
     */
    private val mDeviceService by lazy {
        MicroContext.a(AbsDeviceService::class.java.name) as AbsDeviceService
    }

    private val mFamilyService by lazy {
        MicroContext.a(AbsFamilyService::class.java.name) as AbsFamilyService
    }

    private val iThingGroupPlugin by lazy {
        PluginManager.service(IThingGroupPlugin::class.java)
    }

    /**
     * The !! throws a NullPointerException on first access if no AbsDeviceDataService is
     * registered; the same holds for roomFilter below.
     */
    private val dataApi by lazy {
        getService(AbsDeviceDataService::class)!!.deviceDataApi
    }
    /**
     * Used only in getDeviceList to narrow the full UI data set to the entries shown for one room.
     */
    private val roomFilter by lazy {
        getService(AbsDeviceListService::class)!!.deviceListConfig.roomFilter
    }

    /**
     * True from the moment a move, sort or batch removal is issued until its callback arrives;
     * rename, switch and find never touch it.
     */
    private val mutableLoading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean>
        get() = mutableLoading

    private val mutableDeviceList = MutableLiveData<List<DeviceAdjustSingleRoomEntity>>()
    val deviceList: LiveData<List<DeviceAdjustSingleRoomEntity>>
        get() = mutableDeviceList

    /**
     * Starts at 0 and becomes 1 after a successful sort, 2 when a batch removal completes
     * (whatever its failures) and 3 after a successful move.
     */
    private val mutableResultState = MutableLiveData<Int>(0)
    val resultState: LiveData<Int>
        get() = mutableResultState

    /**
     * Starts at -1 and receives the list index of an entry once its rename succeeds.
     */
    private val mutableEditPosition = MutableLiveData<Int>(-1)
    val editPosition: LiveData<Int>
        get() = mutableEditPosition

    /**
     * Returns without publishing anything if there is no current home or the home has no room with
     * roomId. The type argument is passed to getDeviceList, which does not read it.
     */
    fun requestData(roomId: Long, type: Int, recentList: List<DeviceAdjustSingleRoomEntity>? = null) {
        val currentHome = mFamilyService.currentHome
        if (currentHome == null) {
            return
        }
        val currentRoom = currentHome.rooms?.find { it.roomId == roomId }
        if (currentRoom == null) {
            return
        }

        val dataList = getDeviceList(type, currentHome, currentRoom)

        val oldNames = recentList?.map {
            it.name
        }
        val newNames = dataList.map {
            it.name
        }
        L.i(TAG, "oldList:$oldNames,newList:$newNames")

        // Without a previous list the order from getDeviceList is published as is.
        if (recentList.isNullOrEmpty()) {
            mutableDeviceList.value = dataList
        } else {
            // Maps each id to its index in the previous list, so a duplicate id keeps its last
            // index. Example: recent [B, A] gives B→0, A→1; new data [A, C, B] gets keys 1, -1, 0
            // and becomes [C, B, A]. New entries (-1) move to the front, and the stable sort keeps
            // their relative order.
            val recentMap = mutableMapOf<Any?, Int>().apply {
                recentList.forEachIndexed { index, item ->
                    this[item.devOrGroupId] = index
                }
            }
            val sortedList = dataList.sortedBy { recentMap[it.devOrGroupId] ?: -1 }
            mutableDeviceList.value = sortedList
        }
    }

    /**
     * Linear scan by devId; a home with a null device list contains nothing. isGroupInHome does
     * the same with group ids.
     */
    private fun isDeviceInHome(homeBean: HomeBean, deviceBean: DeviceBean): Boolean {
        val deviceBeanList = homeBean.deviceList ?: return false
        for (device in deviceBeanList) {
            if (device.devId == deviceBean.devId) {
                return true
            }
        }
        return false
    }

    private fun isGroupInHome(homeBean: HomeBean, groupBean: GroupBean): Boolean {
        val groupBeanList = homeBean.groupList ?: return false
        for (group in groupBeanList) {
            if (group.id == groupBean.id) {
                return true
            }
        }
        return false
    }

    /**
     * Each SDK device or group is kept only if it belongs to the home and has a matching entry in
     * the filtered UI data. Entries are ordered by displayOrder, and warning text is then set on
     * devices that are offline or that need attention.
     */
    private fun getDeviceList(type: Int, homeBean: HomeBean, roomBean: RoomBean): List<DeviceAdjustSingleRoomEntity> {
        val entityList = mutableListOf<DeviceAdjustSingleRoomEntity>()
        // Device ids in this set drop a device only when its standard product type is 0.
        val recycleDevice: Set<String> = LightHomeUtil.getRoomDeviceIds(roomBean.roomId)
        val deviceDataMap = dataApi.getUIDataContainer().map
        val roomUIBean=RoomUIBean();
        roomUIBean.id=roomBean.roomId
        // result holds the UI beans roomFilter.b keeps for this room id; devices and groups
        // without a match in it are skipped.
        val result = roomFilter.b(deviceDataMap.values.toList(), roomUIBean)
        // A null room device list adds no devices; groups are still collected below.
        val roomDeviceList = ThingHomeSdk.getDataInstance().getRoomDeviceList(roomBean.roomId)
        roomDeviceList?.forEach {
            if (!isDeviceInHome(homeBean, it)) {
                return@forEach
            }
            // The UI bean id is converted with ConfigUtil.getDevId before comparing, and the first
            // match wins.
            val displayBean = result.firstOrNull { bean ->
                ConfigUtil.getDevId(bean.id) == (it.devId)
            }

            displayBean?.let { ui ->
                // 8192 is the capability of infrared sub-devices
                if (it.productBean?.capability == 8192) {
                    // If the display manager is missing, ret falls back to true and the device
                    // stays in the list.
                    val ret = mDeviceService?.getInfraredSubDevDisplayManager()?.a(homeBean.homeId, it.devId)
                            ?: true
                    if (!ret) {
                        return@forEach
                    }
                }
                val standardProduct = LightThingDeviceManager.getInstance().getStandardProduct(it.productId)
                // A device without a standard product is treated as product type 0.
                val lightProductType = standardProduct?.productType
                    ?: 0
                // The two conditions exclude each other, so a device is added at most once. Type 0
                // devices take roomSortId from the UI bean and honour the recycleDevice set. Other
                // types keep the device's own displayOrder and ignore that set.
                if (lightProductType == 0 && !recycleDevice.contains(it.devId)) {
                    val deviceAdjustSingleRoomEntity = DeviceAdjustSingleRoomEntity(
                        deviceBean = it,
                        displayOrder = ui.roomSortId
                    )
                    entityList.add(deviceAdjustSingleRoomEntity)
                }
                if (lightProductType != 0) {
                    val entity = DeviceAdjustSingleRoomEntity(deviceBean = it, displayOrder = it.displayOrder)
                    entityList.add(entity)
                }
            }
        }

        val roomGroupList = ThingHomeSdk.getDataInstance().getRoomGroupList(roomBean.roomId)
        roomGroupList?.forEach {
            if (!isGroupInHome(homeBean, it)) {
                return@forEach
            }
            // A group matches only a UI bean flagged isGroup whose id, converted with
            // ConfigUtil.getGroupId, equals the group id.
            val displayBean = result.firstOrNull { bean ->
                bean.isGroup && ConfigUtil.getGroupId(bean.id) == (it.id)
            }
            displayBean?.let { ui ->
                val entity = DeviceAdjustSingleRoomEntity(groupBean = it,displayOrder = ui.roomSortId)
                entityList.add(entity)
            }
        }

        // sortBy is stable, so entries with equal displayOrder keep their insertion order, devices
        // before groups.
        if (entityList.size > 1) {
            entityList.sortBy {
                it.displayOrder
            }
        }

        entityList.forEach {
            // Groups, and entries without a device bean, count as online; only an offline device
            // gets the generic offline text.
            val isOnline = if (it.groupBean != null) true else (it.deviceBean?.isOnline ?: true)
            if (!isOnline) {
                it.warnTip = getApplication<Application>().getString(com.calverex.smart.base.R.string.T)
            } else {
                // Groups leave here and never get a warning.
                val deviceBean = it.deviceBean ?: return@forEach
                val type = LightHomeUtil.getDeviceTypeByBean(deviceBean)
                val lightType = LightHomeUtil.getLightProductTypeByBean(deviceBean)
                // A device type of 2 gets the no-gateway text, and the standard-product check is
                // skipped.
                if (type == 2) {
                    it.warnTip = getApplication<Application>().getString(R.string.lighting_list_sig_no_gateway)
                } else {
                    // For light product type 2, the no-light-standard text is shown only when the
                    // standard product reports type 0.
                    if (lightType == 2) {
                        val standardProduct = LightThingDeviceManager.getInstance().getStandardProduct(deviceBean.productId)
                        if (standardProduct.productType == 0) {
                            it.warnTip = getApplication<Application>().getString(R.string.thing_light_lamp_no_light_standard)
                        }
                    }
                }
            }
        }
        return entityList
    }

    /**
     * Sends every item, as an id and a device-or-group type, as one move out of room old. roomId
     * selects the light room object that performs the move.
     */
    fun switchRoom(old:Long,roomId: Long, items: List<DeviceAdjustSingleRoomEntity>) {
        L.i(TAG, "switchRoom : $old to $roomId")

        val copyEntityList = mutableListOf<DeviceAndGroupInRoomBean>()

        items.forEach {
            copyEntityList.add(
                DeviceAndGroupInRoomBean().apply {
                    id = it.devOrGroupId
                    type = if (it.isGroup) BizParentTypeEnum.GROUP.type else BizParentTypeEnum.DEVICE.type
                }
            )
        }

        // When ThingLightSdk.newLightRoom returns null nothing is sent and loading never turns on.
        ThingLightSdk.newLightRoom(roomId)?.apply {
                // Either callback clears loading. An error shows the SDK's message as a toast;
                // success sets resultState to 3 so the screen can react.
                moveDevGroupListFromRoom(old, copyEntityList, object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        L.i(TAG, "switchRoom : $roomId onError")
                        mutableLoading.value = false
                        ThingToastUtil.showToast(getApplication<Application>(), error)
                    }

                    override fun onSuccess() {
                        L.i(TAG, "switchRoom : $roomId onSuccess")
                        mutableLoading.value = false
                        mutableResultState.value = 3
                    }
                })
                // Loading is switched on only after the request has been handed to the SDK.
                mutableLoading.value = true
            }
    }

    /**
     * The order of items is the order sent to the SDK. Success sets resultState to 1, and an error
     * shows a toast, clearing loading in both cases.
     */
    fun sortRoomDeviceList(roomId: Long, items: List<DeviceAdjustSingleRoomEntity>) {
        L.i(TAG, "sortRoomDeviceList $roomId")

        val copyEntityList = mutableListOf<DeviceAndGroupInRoomBean>()

        items.forEach {
            copyEntityList.add(
                DeviceAndGroupInRoomBean().apply {
                    id = it.devOrGroupId
                    type = if (it.isGroup) {
                        BizParentTypeEnum.GROUP.type
                    } else {
                        BizParentTypeEnum.DEVICE.type
                    }
                }
            )
        }

        ThingLightSdk.newLightRoom(roomId)?.apply {
                sortDevInRoom(copyEntityList, object : IResultCallback {
                    override fun onError(code: String, error: String) {
                        L.i(TAG, "sortRoomDeviceList $roomId onError")
                        mutableLoading.value = false
                        ThingToastUtil.showToast(getApplication<Application>(), error)
                    }

                    override fun onSuccess() {
                        L.i(TAG, "sortRoomDeviceList $roomId onSuccess")
                        mutableLoading.value = false
                        mutableResultState.value = 1
                    }
                })
                mutableLoading.value = true
            }
    }

    /**
     * Writes "all" to the dp whose code is data_sync, through the device service's data point send (u2 or t2) with a
     * dp JSON payload. A group uses the schema of its first device and does nothing when it has no
     * devices.
     */
    fun findDevice(bean: DeviceAdjustSingleRoomEntity) {
        L.i(TAG, "deviceFind ${bean.devOrGroupId}")
        val deviceBean = bean.deviceBean
        val groupBean = bean.groupBean
        if (deviceBean != null) {
            try {
                val jsonObject = JSONObject()
                val schemaBean = deviceBean.productBean.schemaInfo.dpCodeSchemaMap["data_sync"]
                val dp = schemaBean?.id.toString()
                jsonObject[dp] = "all"

                mDeviceService?.publishDps(deviceBean.devId, jsonObject.toJSONString(), null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (groupBean != null) {
            if (groupBean.deviceBeans.isNotEmpty()) {
                try {
                    val schemaBean = groupBean.deviceBeans[0].productBean.schemaInfo.dpCodeSchemaMap["data_sync"]
                    val dp = schemaBean?.id
                    val jsonObject = JSONObject()
                    jsonObject[dp.toString()] = "all"

                    mDeviceService?.publishGroupDps(groupBean.id, jsonObject.toJSONString(), null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends an on/off command to the entity's device or group and records a stat event with status
     * 1 or 0 and the id.
     */
    fun switchDevice(bean: DeviceAdjustSingleRoomEntity, newDpStatus: Boolean) {
        L.i(TAG, "deviceSwitch ${bean.devOrGroupId} $newDpStatus")
        val pointData = hashMapOf<String, Any>()
        pointData["status"] = if (newDpStatus) 1 else 0
        val deviceBean = bean.deviceBean
        val groupBean = bean.groupBean
        if (deviceBean != null) {
            val productBean = deviceBean.productBean
            pointData["device_id"] = deviceBean.devId
            sendDeviceSwitch(deviceBean.devId,productBean,newDpStatus)
        } else if (groupBean != null) {
            pointData["device_id"] = groupBean.id
            // The group's product comes from the SDK data cache and may be null; sendGroupSwitch
            // accepts null.
            val productBean = ThingHomeSdk.getDataInstance().getProductBean(groupBean.productId)
            sendGroupSwitch(groupBean.id, productBean, newDpStatus)
        }
        // Recorded after dispatch for both kinds; if the entity has neither bean, only status is
        // recorded and nothing is sent.
        ThingStatSdk.g().e("thing_vfivEx6SAKD4T88lSJsGVhrS93KQaRES", pointData)
    }

    /**
     * Renames through the SDK path that matches the entity: sig mesh sub-device, plain device or
     * light group.
     */
    fun editName(bean: DeviceAdjustSingleRoomEntity, index: Int, name: String?) {
        L.i(TAG, "editName ${bean.devOrGroupId} $name")
        // One callback serves all three paths. The local bean name and the device service are
        // updated only on success, so a failed rename leaves the list unchanged apart from the
        // toast.
        val callback: IResultCallback = object : IResultCallback {
            override fun onError(code: String, error: String) {
                L.i(TAG, "editName ${bean.devOrGroupId} onError")
                ThingToastUtil.showToast(getApplication<Application>(), error)
            }

            override fun onSuccess() {
                L.i(TAG, "editName ${bean.devOrGroupId} onSuccess")
                val deviceBean = bean.deviceBean
                val groupBean = bean.groupBean
                if (deviceBean != null) {
                    deviceBean.name = name
                    mDeviceService?.onDeviceNameChanged(deviceBean.devId, name)
                } else if (groupBean != null) {
                    groupBean.name = name
                    mDeviceService?.onGroupNameChanged(groupBean.id, name)
                }
                // Posting the index lets the observer refresh just that row; it is posted even
                // when the same index is set twice.
                mutableEditPosition.value = index
            }
        }
        val deviceBean = bean.deviceBean
        val groupBean = bean.groupBean
        if (deviceBean != null) {
            // Sig mesh devices are renamed through the mesh instance of their meshId rather than
            // the device instance.
            if (deviceBean.isSigMesh) {
                L.i(TAG, "editName ${bean.devOrGroupId} renameMeshSubDev")
                ThingHomeSdk
                    .newSigMeshDeviceInstance(deviceBean.meshId)
                    .renameMeshSubDev(deviceBean.devId,
                        name,
                        callback)
            } else {
                L.i(TAG, "editName ${bean.devOrGroupId} renameDevice")
                ThingHomeSdk.newDeviceInstance(deviceBean.devId)
                    .renameDevice(name, callback)
            }
        } else if (groupBean != null) {
            L.i(TAG, "editName ${bean.devOrGroupId} renameGroup")
            val groupId = groupBean.id
            // The home id comes from LightHomeUtil.getCurrentHomeId, not from mFamilyService.
            ThingLightSdk.newLightGroup(groupId)
                .updateLightGroupName(LightHomeUtil.getCurrentHomeId(),
                    groupId, name, callback)
        }
    }

    /**
     * Returns null when there is no current home, the home has no rooms, or no room matches
     * roomId.
     */
    fun getRoomName(roomId: Long): String? {
        val homeBean = mFamilyService.currentHome ?: return null
        val roomBeanList = homeBean.rooms ?: return null
        val roomBean = roomBeanList.find { it.roomId == roomId } ?: return null
        return roomBean.name
    }

    /**
     * Loading turns on at once and is cleared only by onRemoveCompleted.
     */
    fun removeDevices(items: List<DeviceAdjustSingleRoomEntity>) {
        L.i(TAG, "removeDevices size: ${items.size}")
        mutableLoading.value = true

        val listForSDK = mutableListOf<DeviceRemovedBean>()

        items.forEach {
            listForSDK.add(
                DeviceRemovedBean().apply {
                    this.isGroup = it.isGroup
                    this.devOrGroupId = it.devOrGroupId
                }
            )
        }

        // The failure callbacks only log their lists. The outcome reaches the screen through the
        // completion toast and resultState 2.
        MultiRemoveManager.getInstance().removeDevices(listForSDK, object : IDeviceRemovedResultCallback {
            override fun onRemoveFailed(deviceRemovedBeanList: MutableList<DeviceRemovedBean>?) {
                L.i(TAG, "removeDevices failResult ${deviceRemovedBeanList?.toString()}")
            }

            override fun onUnbindFailed(deviceRemovedBeanList: MutableList<DeviceRemovedBean>?) {
                L.i(TAG, "removeDevices failUnboundResult ${deviceRemovedBeanList?.toString()}")
            }

            override fun onRemoveCompleted(successCount: Int, failCount: Int) {
                L.i(TAG, "removeDevices removedCompleted success:$successCount fail:$failCount")
                mutableLoading.value = false

                // The localized template is filled with successCount only; the fail count is
                // logged but not shown.
                val toast = String.format(Locale.getDefault(), getApplication<Application>().getString(R.string.thing_light_device_batch_remove_toast), successCount)
                ThingToastUtil.showToast(getApplication<Application>(), toast)
                mutableResultState.value = 2
            }
        })
    }

    /**
     * Prefers the switch dp, sent as a boolean. Otherwise it uses the control dp, sent as the
     * lowercased text of OPEN or CLOSE. If the product has neither, nothing is sent.
     */
    private fun sendDeviceSwitch(devId: String, productBean: ProductBean, isOn: Boolean) {
        val switchDpId = LightDeviceUtil.getSwitchDpId(productBean)
        if (!TextUtils.isEmpty(switchDpId)) {
            val jsonObject = JSONObject()
            jsonObject[switchDpId] = isOn
            mDeviceService?.publishDps(devId, jsonObject.toJSONString(), null)
        } else {
            val controlDpId = LightDeviceUtil.getControlDpId(productBean)
            if (!TextUtils.isEmpty(controlDpId)) {
                val jsonObject = JSONObject()
                val controlDpEnum = if (isOn) ControlDpEnum.OPEN else ControlDpEnum.CLOSE
                jsonObject[controlDpId] = controlDpEnum.toString().lowercase()
                mDeviceService?.publishDps(devId, jsonObject.toJSONString(), null)
            }
        }
    }

    /**
     * Chooses the dp the same way as sendDeviceSwitch. Both branches then send either by mesh
     * multicast or through the device service, depending on hasSigMesh.
     */
    private fun sendGroupSwitch(groupId: Long, productBean: ProductBean?, isOn: Boolean) {
        val switchDpId = LightDeviceUtil.getSwitchDpId(productBean)
        if (!TextUtils.isEmpty(switchDpId)) {
            val jsonObject = JSONObject()
            jsonObject[switchDpId] = isOn
            // Sig mesh groups are switched by multicasting the dps over the mesh from the cached
            // group data; other groups go through the device service (t2).
            if (productBean?.hasSigMesh() == true) {
                // The mesh id, local id and category come from the group plugin's cache. A missing
                // cache entry passes nulls, and if newSigMeshDevice returns null nothing is
                // multicast.
                val groupCache = iThingGroupPlugin.groupCacheInstance
                val groupRespBean = groupCache.getGroupRespBean(groupId)
                val thingBlueMesh = DeviceCoreProxy.newSigMeshDevice(groupRespBean?.meshId)
                thingBlueMesh?.multicastDps(groupRespBean?.localId, groupRespBean?.category,
                    jsonObject.toJSONString(), null)
            } else {
                mDeviceService?.publishGroupDps(groupId, jsonObject.toJSONString(), null)
            }
        } else {
            val controlDpId = LightDeviceUtil.getControlDpId(productBean)
            if (!TextUtils.isEmpty(controlDpId)) {
                val jsonObject = JSONObject()
                val controlDpEnum = if (isOn) ControlDpEnum.OPEN else ControlDpEnum.CLOSE
                jsonObject[controlDpId] = controlDpEnum.toString().lowercase()
                if (productBean?.hasSigMesh() == true) {
                    val groupCache = iThingGroupPlugin.groupCacheInstance
                    val groupRespBean = groupCache.getGroupRespBean(groupId)
                    val thingBlueMesh = DeviceCoreProxy.newSigMeshDevice(groupRespBean?.meshId)
                    thingBlueMesh?.multicastDps(groupRespBean?.localId, groupRespBean?.category, jsonObject.toJSONString(), null)
                } else {
                    mDeviceService?.publishGroupDps(groupId, jsonObject.toJSONString(), null)
                }
            }
        }
    }

    /**
     * TAG prefixes every log line written by this view model.
     */
    companion object {
        private const val TAG = "DeviceAdjustSingleRoomViewModel"
    }
}
