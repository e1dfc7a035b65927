/*
 * Serves a list of devices for an arm mode and saves the edited list, each through a LiveData
 * pipeline. setMode and setSaveDeviceList push values into input LiveData, and switchMap turns
 * each new value into a repository request whose result is exposed by getDevicesResult or
 * getSaveResult. The repository is created lazily and released in onCleared. buildDeviceList turns
 * the fetched beans into one flat display list of header, group, child and footer rows, grouped by
 * parent device.
 */
package com.tuya.smart.homearmed.protection.viewmodel

import android.text.TextUtils
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.repository.ModeSettingRepository
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.protection.bean.ModeSettingDeviceTypeBean
import com.tuya.smart.homearmed.protection.bean.SaveDeviceListBean
import com.tuya.smart.homearmed.zigbee.api.ZigBeeService
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import unnamed.ArmModeType
import unnamed.CoverRequestFactory
import unnamed.EmptyLiveData
import unnamed.OnlineState
import unnamed.ServiceFactory
import unnamed.InputLiveData
import unnamed.LiveDataTransformations

class ModeDeviceListViewModel : BaseViewModel() {

    // Lazy 委托值：用于延迟创建 ModeSettingRepository 实例。
    private val modeSettingRepositoryLazy: Lazy<ModeSettingRepository> = lazy(RepositoryFactory)
    /**
     * Read only by isUnavailable to get the current arm mode and online state.
     */
    private var zigBeeService = ServiceFactory.getService(ZigBeeService::class.java)

    private var modeInput = InputLiveData<String>()
    private var saveInput = InputLiveData<SaveDeviceListBean>()
    private val saveResult : LiveData<Resource<Boolean>>
    private val devicesResult : LiveData<Resource<ArrayList<ModeSettingDeviceBean>>>

    init {

        // switchMap drops the previous source when a new input arrives, so only the latest save
        // request reaches observers; a null input yields an empty LiveData and no request is made.
        saveResult = LiveDataTransformations.switchMap(saveInput, Function<SaveDeviceListBean?, LiveData<Resource<Boolean>>> { input ->
            if (input == null) {
                EmptyLiveData.instance.create()
            } else {
                getModeSettingRepository().saveDeviceList(CoverRequestFactory.instance.create(), input.mode, input.data)
            }

        })


        // Each new mode string starts a fresh fetch with a new cover request; a null mode gives an
        // empty source.
        devicesResult = LiveDataTransformations.switchMap(modeInput, Function<String?, LiveData<Resource<ArrayList<ModeSettingDeviceBean>>>> { input ->
            if (input == null) {
                EmptyLiveData.instance.create()
            } else {
                getModeSettingRepository().getDeviceList(CoverRequestFactory.instance.create(), input)
            }
        })
    }

     fun setMode(mode : String){
         modeInput.value = mode
     }

    fun setSaveDeviceList(saveDeviceListBean: SaveDeviceListBean){
        saveInput.value = saveDeviceListBean
    }


    fun getSaveResult() :LiveData<Resource<Boolean>>{
        return saveResult
    }

    fun getDevicesResult(): LiveData<Resource<ArrayList<ModeSettingDeviceBean>>>{
        return devicesResult
    }

    /**
     * True when the arm mode is EMPTY or DISARMED, or when the gateway reports OFFLINE; any one
     * condition is enough.
     */
    fun isUnavailable(): Boolean {
        return zigBeeService.getArmMode() == ArmModeType.EMPTY || zigBeeService.getArmMode() == ArmModeType.DISARMED || zigBeeService.getOnlineState() == OnlineState.OFFLINE
    }

    /**
     * Row types are 3 for the header, 0 for a group, 1 for a child and 2 for a footer. An empty
     * input returns an empty list, with no header row.
     */
    fun buildDeviceList(modeSettingDeviceBeans: ArrayList<ModeSettingDeviceBean>): ArrayList<ModeSettingDeviceTypeBean> {
        val deviceList = ArrayList<ModeSettingDeviceTypeBean>()

        if (modeSettingDeviceBeans.isEmpty()) {
            return deviceList
        }

        // 列表头部
        deviceList.add(ModeSettingDeviceTypeBean(3))

        val items = modeSettingDeviceBeans
        // LinkedHashMap keeps groups in the order their first member appears in the input.
        val destination = LinkedHashMap<String?, ArrayList<ModeSettingDeviceBean>>()
        for (element in items) {
            // 按父设备分组，无父设备时按自身 devId 分组
            val elementDevice = ThingHomeSdk.getDataInstance().getDeviceBean(element.deviceId)
            // A device with no parent groups under its own id; a device missing from the SDK cache
            // gets a null key, so all such devices share one group.
            val key = elementDevice?.getParentId()
                ?: elementDevice?.devId
            val list = destination.getOrPut(key) { ArrayList<ModeSettingDeviceBean>() }
            list.add(element)
        }

        for (deviceBean in destination.entries) {
            // A group whose key resolves to no cached device is skipped entirely, along with its
            // members, so it produces no group, child or footer rows.
            val dvBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceBean.key)

            // Sorts ascending by displayOrder; compareValues puts members whose device is not
            // cached, and so have a null order, first.
            deviceBean.value.sortWith(DeviceOrderComparator())

            dvBean?.let {
                // 父设备分组项
                val category = ModeSettingDeviceTypeBean(0).apply {
                    this.productName = it.name
                    this.deviceUrl = it.iconUrl
                    // The group row takes its check and fixed state from the input entry for the
                    // parent device itself, if that entry is present.
                    val modeSettingDeviceBean = items.firstOrNull { it.deviceId == deviceBean.key }
                    modeSettingDeviceBean?.let { bean ->
                        isCheck = bean.isSelected
                        isFixed = bean.isFixed
                    }
                    deviceId = it.devId
                }

                deviceList.add(category)
                category.childBeginIndex = deviceList.size
                // Example: the header is at index 0 and the group row at 1, so childBeginIndex is
                // 2. With three members other than the parent, childEndIndex is 2+3-1 = 4. With no
                // such members, the end index is one less than the begin index.
                category.childEndIndex = deviceList.size + deviceBean.value.count { it.deviceId != deviceBean.key } - 1
                var unSelected = true
                deviceBean.value.forEach { deviceBean2 ->
                    if(deviceBean.key == deviceBean2.deviceId){
                        // The parent's own entry is already shown as the group row, so it is not
                        // added again as a child.
                        return@forEach
                    }
                    if(!deviceBean2.isFixed){
                        category.hasSubDevice = true
                    }
                    // 固定设备不参与单选逻辑
                    if (deviceBean2.isSelected && !deviceBean2.isFixed) {
                        unSelected = false
                    }
                    // 子设备项
                    val subBean = ModeSettingDeviceTypeBean(1).apply {
                        deviceName = if (TextUtils.isEmpty(deviceBean2.customName)) deviceBean2.name else deviceBean2.customName
                        deviceUrl = deviceBean2.icon
                        deviceId = deviceBean2.deviceId
                        isCheck = deviceBean2.isSelected
                        isFixed = deviceBean2.isFixed
                        parentId = deviceBean.key ?: ""
                        // Points back to the group row, which sits directly before the first
                        // child.
                        parentIndex = category.childBeginIndex - 1
                    }
                    deviceList.add(subBean)
                }

                category.isAllSubDeviceUnSelected = unSelected

                // 分组尾部
                val footer = ModeSettingDeviceTypeBean(2)
                deviceList.add(footer)
            }
        }
        return deviceList
    }

    override fun onCleared() {
        super.onCleared()
        // Reading the lazy value here creates the repository if no request ever ran, so release is
        // always called on some instance.
        getModeSettingRepository().release()
    }

    private fun getModeSettingRepository() : ModeSettingRepository {
        return modeSettingRepositoryLazy.value
    }

    private object RepositoryFactory : Function0<ModeSettingRepository> {
        // 创建 ModeSettingRepository 实例，无参构造。
        override fun invoke(): ModeSettingRepository {
            return ModeSettingRepository()
        }
    }

    /**
     * The comparator casts both arguments to ModeSettingDeviceBean, so it only works on lists of
     * that type; any other element type fails the cast.
     */
    private class DeviceOrderComparator<T> : Comparator<T> {
        override fun compare(p0: T, p1: T): Int {
            return compareValues(
                ThingHomeSdk.getDataInstance().getDeviceBean((p0 as ModeSettingDeviceBean).deviceId)?.displayOrder,
                ThingHomeSdk.getDataInstance().getDeviceBean((p1 as ModeSettingDeviceBean).deviceId)?.displayOrder
            )
        }
    }

}
