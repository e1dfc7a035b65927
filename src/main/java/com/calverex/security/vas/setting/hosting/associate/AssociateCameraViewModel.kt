/*
 * Loads and saves the links between cameras and hosting sensors for the current gid. Most methods
 * wrap one IHostingService call in a liveData builder that first emits a loading Resource and then
 * the service's result, while getLinkedCamera and getLinkedCameraIds emit only the result.
 * getCameraDevices instead reads the device list synchronously. Each request runs only once its
 * LiveData is observed.
 */
package com.calverex.security.vas.setting.hosting.associate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.base.ext.getGid
import com.calverex.security.vas.base.util.DeviceTypeUtil
import com.calverex.security.vas.datasource.api.VasDataSourceService
import com.calverex.security.vas.setting.hosting.HostingRepository
import com.calverex.security.vas.setting.hosting.IHostingService
import com.calverex.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.calverex.security.vas.setting.hosting.business.bean.SensorBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingResultBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.bean.DeviceBean

class AssociateCameraViewModel : ViewModel() {
    private val hostingService: IHostingService = HostingRepository()
    private val dataSourceService =
        MicroContext.getService(VasDataSourceService::class.java.name) as VasDataSourceService


    fun bindCamera(devId: String, cameraInfo: List<CameraStatusBean>): LiveData<Resource<String>> =
        liveData {
            emit(Resource.loading())
            // Hands the service a new ArrayList copy of cameraInfo rather than the caller's list.
            emit(hostingService.updateCameraInfo(getGid(), devId, ArrayList(cameraInfo)))
        }

    fun fetchHostingLineCameraList(): LiveData<Resource<HostingResultBean>> =
        liveData {
            emit(Resource.loading())
            emit(hostingService.getHostingResult(getGid()))
        }

    fun fetchHostingSensorList(): LiveData<Resource<MutableMap<String, SensorBean>>> = liveData {
        emit(Resource.loading())
        emit(hostingService.getSensorMap(getGid()))
    }


    fun getCameraDevices(): List<DeviceBean> {
        // Keeps only devices whose product category DeviceTypeUtil classifies as a camera; an
        // empty device list yields an empty result.
        return dataSourceService.getDeviceList().filter {
            DeviceTypeUtil.isCamera(it.productBean.category)
        }
    }

    fun getLinkedCamera(devId: String): LiveData<Resource<SensorBean>> = liveData {
        // No loading state is emitted here, so observers see only the final Resource.
        emit(hostingService.getSensor(getGid(), devId))
    }

    fun getLinkedCameraIds(devId: String): LiveData<Resource<List<CameraStatusBean>>> = liveData {
        emit(hostingService.getCameraStatusList(getGid(), devId))
    }

    fun getStorageBindCameraList(ids: List<String>): LiveData<Resource<java.util.ArrayList<String>>> = liveData {
        emit(Resource.loading())
        val result = hostingService.filterCameraIds(getGid(), ids)
        emit(result)
    }

    fun saveSort(cameraList: List<CameraStatusBean>): LiveData<Resource<Boolean>> {
        // Orders start at 1 and follow the list order; sent as a JSON array
        var indexStr = 1
        // The string is built as soon as saveSort is called, before anything observes the
        // LiveData. For two cameras, indexStr gives order 1 then 2, and the objects are joined
        // with ", ".
        val param = cameraList.joinToString(transform = {
            """
{"ruleId":"${it.ruleId}","entityId":"${it.entityId}","type":${it.type},"order":${indexStr++}}
            """.trimIndent()
        })
        return liveData {
            emit(Resource.loading())
            // Wrapping in brackets turns the joined objects into an array; an empty list sends
            // "[]".
            emit(hostingService.removeCamera(getGid(), "[$param]"))
        }
    }
}
