/*
 * Keeps the hosting settings screen's state in two LiveData streams: a flat list of device rows
 * and a HostingServiceBean holding used camera and sensor counts. The fetch methods load both from
 * HostingCameraRepository for the current gid on viewModelScope and replace the old values.
 * updateUsedCount then changes the counts in place as rows are checked or unchecked.
 * setHostingDevice passes a device list string to IHostingService and reports progress.
 */
package com.calverex.security.vas.setting.hosting.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.base.ext.gid
import com.calverex.security.vas.setting.hosting.HostingRepository
import com.calverex.security.vas.setting.hosting.IHostingService
import com.calverex.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingServiceBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * repo defaults to a HostingRepository and is used only by setHostingDevice. Device rows and
 * counts come from the lazily built HostingCameraRepository.
 */
class HostingCameraViewModel(
    private val repo: IHostingService = HostingRepository(),
) : ViewModel() {
    private val deviceListLiveData: MutableLiveData<ArrayList<HostingMutableDeviceBean>> =
        MutableLiveData()
    private val countLiveData: MutableLiveData<Int> = MutableLiveData()

    private val repository: HostingCameraRepository by lazy { HostingCameraRepository() }

    private val serviceBeanLiveData = MutableLiveData<HostingServiceBean>()

    fun updateUsedCount(
        itemType: Int,
        isChecked: Boolean,
        hostingServiceBean: HostingServiceBean?,
        positon: Int,
    ) {
        // A null bean makes this a no-op. Item types other than 2 and 4 leave both counts
        // untouched.
        hostingServiceBean ?: return
        when (itemType) {
            // camera item
            2 -> {
                if (isChecked) {
                    // The caller's bean is changed in place and then re-set, so observers get the
                    // same instance with the new count. For example, a cameraUsed of 3 becomes 4
                    // when a camera row is checked.
                    hostingServiceBean.cameraUsed += 1
                } else {
                    hostingServiceBean.cameraUsed -= 1
                }
                serviceBeanLiveData.value = hostingServiceBean
            }

            // sensor item
            4 -> {
                val value = deviceListLiveData.value
                if (isChecked) {
                    hostingServiceBean.sensorUsed += 1
                } else {
                    hostingServiceBean.sensorUsed -= 1
                }
                serviceBeanLiveData.value = hostingServiceBean
            }
        }
    }

    fun fetchMutableData() {
        val fetchMutableDataHandler = CoroutineExceptionHandler { _, _ ->
        }
        // Any exception thrown in the coroutine reaches this empty handler, so both LiveData keep
        // their previous values.
        viewModelScope.launch(fetchMutableDataHandler) {
            val fetchMutableData = repository.integrateHostingDeviceData(gid)
            // The list is published before the counts, so for a moment list observers see the new
            // rows alongside the old bean.
            deviceListLiveData.value = fetchMutableData.hostingMutableDeviceBeans
            serviceBeanLiveData.value = fetchMutableData.hostingServiceBean
        }
    }

    /** The hosted devices, under the older list page's name. */
    fun loadHostingCameras() = fetchMutableData()

    /**
     * This matches fetchMutableData but loads its data through integrateHomeDeviceData.
     */
    fun fetchMutableHomeData() {
        val fetchMutableDataHandler = CoroutineExceptionHandler { _, _ ->
        }
        viewModelScope.launch(fetchMutableDataHandler) {
            val fetchMutableData = repository.integrateHomeDeviceData(gid)
            deviceListLiveData.value = fetchMutableData.hostingMutableDeviceBeans
            serviceBeanLiveData.value = fetchMutableData.hostingServiceBean
        }
    }

    private fun fetchHomeDeviceListData() {
        viewModelScope.launch {
            // The rows are built as type 1 and 4 markers. For example, two cameras and no sensors
            // give [1, 2, 2], with no sensor title row.
            val hostingDeviceListVLData = ArrayList<HostingMutableDeviceBean>()
            val homeDeviceList = repository.getHomeDeviceList(gid)
            val cameraUsed = serviceBeanLiveData.value?.cameraUsed
            // camera title, then camera items
            if (homeDeviceList.cameraList.isNotEmpty()) {
                hostingDeviceListVLData.add(HostingMutableDeviceBean(1, true))
            }
            homeDeviceList.cameraList?.forEach { device ->
                val hostingMutableDeviceBean = HostingMutableDeviceBean(2, true)
                hostingMutableDeviceBean.deviceBean = device
                hostingDeviceListVLData.add(hostingMutableDeviceBean)
            }
            // sensor title, then sensor items
            if (homeDeviceList.sensorList.isNotEmpty()) {
                hostingDeviceListVLData.add(HostingMutableDeviceBean(3, true))
            }
            homeDeviceList.sensorList.forEach { sensorDevice ->
                val hostingMutableDeviceBean = HostingMutableDeviceBean(4, true)
                hostingMutableDeviceBean.deviceBean = sensorDevice
                hostingDeviceListVLData.add(hostingMutableDeviceBean)
            }
            deviceListLiveData.value = hostingDeviceListVLData
        }
    }

    fun getDeviceList(): MutableLiveData<ArrayList<HostingMutableDeviceBean>> {
        return deviceListLiveData
    }

    /**
     * This returns the mutable instance itself, not a read-only view.
     */
    fun getServiceBean() = serviceBeanLiveData

    fun setHostingDevice(deviceList: String): LiveData<Resource<Boolean>> {
        // The builder runs only while the result is observed. It emits loading first, then the
        // Resource returned by the repository.
        return liveData {
            emit(Resource.loading())
            val setHostingDevice = repo.deleteHostingDevices(gid, deviceList)
            emit(setHostingDevice)
        }
    }
}
