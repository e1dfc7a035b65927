/*
 * Declares the suspending calls for cameras, sensors and hosting results, keyed by gid and
 * sometimes a devId, each giving back its value wrapped in a Resource. Any implementation of
 * IHostingService must also supply these calls, since that interface extends this one.
 */
package com.calverex.security.vas.setting.hosting

import com.calverex.security.vas.base.service.IService
import com.calverex.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.calverex.security.vas.setting.hosting.business.bean.SensorBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingResultBean
import com.calverex.security.vas.base.Resource

interface IEventRecording : IService {
    suspend fun getCameraStatusList(gid: Long, devId: String): Resource<List<CameraStatusBean>>

    suspend fun getSensor(gid: Long, devId: String): Resource<SensorBean>

    /**
     * Returns a mutable map from String keys to SensorBean for the whole gid, unlike getSensor,
     * which needs a devId.
     */
    suspend fun getSensorMap(gid: Long): Resource<MutableMap<String, SensorBean>>
    suspend fun updateCameraInfo(
        gid: Long,
        devId: String,
        cameraInfo: ArrayList<CameraStatusBean>
    ): Resource<String>

    /**
     * Takes the camera as one String, while updateCameraInfo takes a list of CameraStatusBean.
     */
    suspend fun removeCamera(gid: Long, cameraInfo: String): Resource<Boolean>


    suspend fun getHostingResult(gid: Long): Resource<HostingResultBean>

    suspend fun filterCameraIds(gid: Long, cameraIds: List<String>): Resource<ArrayList<String>>
}
