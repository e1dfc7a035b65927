package com.calverex.security.armed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.sdk.armlib.security.ThingSecuritySdk
import com.calverex.sdk.security.bean.DeviceStateBean
import com.calverex.sdk.security.bean.armed.state.HomeConfigInfoBean
import com.calverex.sdk.security.callback.IThingSecurityResultCallback
import com.calverex.sdk.security.enums.ModeType
import com.calverex.security.armed.bean.ArmedCountBean
import com.calverex.security.armed.bean.DeviceArmedState as ArmedDevicesState
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.homearmed.base.service.DeviceStatusBean
import com.calverex.smart.homearmed.base.service.FamilyStatusBean
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * The armed home page's state: the older security page's view model (the current home's arm mode read from the
 * cloud and set from the arm control, the open alarms, the ticker's lines) under the names the newest page calls,
 * with what that page adds: whether the home may be armed (the cloud's security config, armSwitch "1"), the shifts
 * of the current home (the family service), the home's gateways, and the devices added to or removed from the home.
 */
class ArmedHomeViewModel : unnamed.ArmedHomeViewModel(), OnFamilyChangeObserver {

    private val familyStatus = MutableLiveData<FamilyStatusBean?>()
    private val armedVisible = MutableLiveData<Boolean>()
    private val gatewayCategory = MutableLiveData<Int?>()
    private val alarmRecords = MutableLiveData<java.util.ArrayList<String>?>()
    private val familyDialogEvent = MutableLiveData<Boolean?>()
    private val devInfoUpdate = MutableLiveData<DeviceStatusBean.DevInfoUpdateBean?>()
    private val deviceAdd = MutableLiveData<DeviceStatusBean.DeviceAddBean?>()
    private val deviceRemove = MutableLiveData<DeviceStatusBean.DeviceRemoveBean?>()
    private val armedCount = MediatorLiveData<ArmedCountBean?>().apply {
        addSource(countdown()) { value = it?.let { c -> ArmedCountBean().apply { mode = c.mode; time = c.time } } }
    }
    private val armedState = MediatorLiveData<ArmedDevicesState>().apply {
        addSource(deviceArmedState()) { value = ArmedDevicesState(it.listCount, it.successCount) }
    }
    private var watching = false
    private var homeId = 0L
    private var deviceIds: Set<String> = emptySet()

    fun getAlarmList(): LiveData<java.util.ArrayList<String>> = loopData()
    fun setAlarmList(list: java.util.ArrayList<String>) = updateLoopData(list)
    fun getFamilyStatus(): LiveData<FamilyStatusBean?> = familyStatus
    fun getArmedCount(): LiveData<ArmedCountBean?> = armedCount
    fun getDeviceArmedState(): LiveData<ArmedDevicesState> = armedState
    fun getGatewayCategory(): LiveData<Int?> = gatewayCategory
    fun getAlarming(): LiveData<Boolean> = alarming()
    fun getAlarmRecords(): LiveData<java.util.ArrayList<String>?> = alarmRecords
    fun getFamilyDialogEvent(): LiveData<Boolean?> = familyDialogEvent
    fun getLoading(): LiveData<Boolean> = loading()
    fun getArmedObserver(): StateObserver = stateObserver()
    fun getDevInfoUpdate(): LiveData<DeviceStatusBean.DevInfoUpdateBean?> = devInfoUpdate
    fun getDeviceAdd(): LiveData<DeviceStatusBean.DeviceAddBean?> = deviceAdd
    fun getDeviceRemove(): LiveData<DeviceStatusBean.DeviceRemoveBean?> = deviceRemove
    fun getArmedVisible(): LiveData<Boolean> = armedVisible
    fun getCurrentMode(): ModeType = currentMode()

    /** The mode last set (a set mode is read again, so it is the current one once taken). */
    fun getTargetMode(): ModeType = currentMode()

    /** The gateways' device states of the last read; the gateway dialog keeps the failed ones. */
    fun getFailedDevices(): java.util.ArrayList<DeviceStateBean> = gateways()

    /** The arm state: the current home's mode, its gateways and the devices the modes watch. */
    fun initArmedState() {
        homeId = ArmedHomeUtil.getCurrentHomeId()
        loadGateways()
        loadModeSettings()
        loadDevices()
    }

    /** Remembers the home's devices, against which a later read finds the added and removed ones. */
    fun initDeviceState() {
        deviceIds = currentDeviceIds()
    }

    /** Listens to the family service's home changes (once): a shift of the current home, its new name. */
    fun initAlarmState() {
        if (watching) return
        watching = true
        serviceOf<AbsFamilyService>()?.registerFamilyChangeObserver(this)
    }

    override fun refreshArmedState() {
        super.refreshArmedState()
        val id = ArmedHomeUtil.getCurrentHomeId()
        if (id == 0L) return
        val gateways = unnamed.ArmedRepository().getGatewayDeviceIds(id).value?.data
        gatewayCategory.value = if (gateways.isNullOrEmpty()) 0 else 1
        val now = currentDeviceIds()
        if (now != deviceIds) {
            if ((now - deviceIds).isNotEmpty()) deviceAdd.value = DeviceStatusBean.DeviceAddBean((now - deviceIds).toList())
            if ((deviceIds - now).isNotEmpty()) deviceRemove.value = DeviceStatusBean.DeviceRemoveBean((deviceIds - now).toList())
            deviceIds = now
        }
    }

    /** Whether the home may be armed: its security config's arm switch ("1") from the cloud. */
    fun checkArmedAbility(homeId: Long) {
        if (homeId == 0L) {
            armedVisible.value = false
            return
        }
        ThingSecuritySdk.getInstance().getHomeConfigInfo(homeId, object : IThingSecurityResultCallback<HomeConfigInfoBean> {
            override fun onSuccess(data: HomeConfigInfoBean?) {
                armedVisible.postValue(data?.armSwitch == "1")
            }

            override fun onFailure(code: String?, error: String?) {
                armedVisible.postValue(false)
            }
        })
    }

    override fun onFamilyChanged(familyId: Long, familyName: String?) {
        if (familyId != homeId) {
            homeId = familyId
            deviceIds = currentDeviceIds()
            familyStatus.postValue(FamilyStatusBean.FamilyShiftBean(familyId, familyName))
        } else {
            familyStatus.postValue(FamilyStatusBean.FamilyNameChangedBean(familyId, familyName))
        }
    }

    private fun currentDeviceIds(): Set<String> {
        val id = ArmedHomeUtil.getCurrentHomeId()
        if (id == 0L) return emptySet()
        return ThingHomeSdk.getDataInstance().getHomeBean(id)?.deviceList?.mapNotNull { it.devId }?.toSet().orEmpty()
    }

    override fun onCleared() {
        if (watching) serviceOf<AbsFamilyService>()?.unregisterFamilyChangeObserver(this)
        super.onCleared()
    }
}
