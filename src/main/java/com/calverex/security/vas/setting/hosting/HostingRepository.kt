/*
 * Implements IHostingService by passing a home's gid, and any further arguments, to one call of
 * either HostingBusiness or EventRecordingBusiness. HostingBusiness covers countries, hosting
 * state, location, hosted devices and the agreement config. EventRecordingBusiness covers
 * sensor-to-camera links and camera lists. Each call is wrapped by request, which hands the
 * business its callback as it. Nothing is kept between calls beyond the two business objects, and
 * the one derived result, getCameraStatusList, reuses getSensor.
 */
package com.calverex.security.vas.setting.hosting

import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.dealercode.repository.request
import com.calverex.security.vas.setting.hosting.business.EventRecordingBusiness
import com.calverex.security.vas.setting.hosting.business.HostingBusiness
import com.calverex.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.calverex.security.vas.setting.hosting.business.bean.CountryBean
import com.calverex.security.vas.setting.hosting.business.bean.HostingCameraBean
import com.calverex.security.vas.setting.hosting.business.bean.HostingStateBean
import com.calverex.security.vas.setting.hosting.business.bean.LocationInfoBean
import com.calverex.security.vas.setting.hosting.business.bean.SensorBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingResultBean

/**
 * The hosting service and its event recording, as the hosting screens' view models ask them: each
 * call is the matching request of the hosting and event recording businesses, answered as a success
 * or an error resource.
 */
class HostingRepository : IHostingService {
    /**
     * Each repository instance creates its own business objects when it is constructed.
     */
    private val hostingBusiness = HostingBusiness()
    private val recordingBusiness = EventRecordingBusiness()

    override suspend fun getCountryList(gid: Long): Resource<ArrayList<CountryBean>> =
        request { hostingBusiness.queryCountries(gid, it) }

    override suspend fun setHostingEnabled(gid: Long, enable: Boolean): Resource<Boolean> =
        request { hostingBusiness.setHostingState(gid, enable, it) }

    override suspend fun getHostingState(gid: Long): Resource<HostingStateBean> =
        request { hostingBusiness.queryHostingState(gid, it) }

    override suspend fun saveLocationInfo(gid: Long, mcType: Int, param: LocationInfoBean): Resource<Boolean> =
        request { hostingBusiness.saveLocationInfo(gid, mcType, param, it) }

    override suspend fun getLocationInfo(gid: Long, mcType: Int): Resource<LocationInfoBean> =
        request { hostingBusiness.queryLocationInfo(gid, mcType, it) }

    /** The hosted devices are set to the list that remains. */
    override suspend fun deleteHostingDevices(gid: Long, deviceList: String): Resource<Boolean> =
        request { hostingBusiness.setHostingDevices(gid, deviceList, it) }

    override suspend fun getHostingCameras(gid: Long): Resource<ArrayList<HostingCameraBean>> =
        request { hostingBusiness.queryHostingCameraStatus(gid, it) }

    /**
     * The agreement's address comes from the hosting config, looked up by the type string given.
     */
    override suspend fun getAgreementUrl(gid: Long, type: String): Resource<String> =
        request { hostingBusiness.queryConfig(gid, type, it) }

    /** The cameras that the sensor's events record. */
    override suspend fun getCameraStatusList(gid: Long, devId: String): Resource<List<CameraStatusBean>> {
        // One sensor request serves both calls, and its answer is reshaped rather than asked for
        // again.
        val sensor = getSensor(gid, devId)
        // Status, message and extra pass through unchanged; only the data is swapped for the
        // sensor's actionInfos. A failed or empty answer (null data) therefore gives a null list
        // with the same status.
        return Resource(sensor.status, sensor.data?.actionInfos, sensor.message, sensor.extra)
    }

    override suspend fun getSensor(gid: Long, devId: String): Resource<SensorBean> =
        request { recordingBusiness.queryCameraBySensor(gid, devId, it) }

    override suspend fun getSensorMap(gid: Long): Resource<MutableMap<String, SensorBean>> =
        request { recordingBusiness.querySensorMap(gid, it) }

    override suspend fun updateCameraInfo(
        gid: Long,
        devId: String,
        cameraInfo: ArrayList<CameraStatusBean>
    ): Resource<String> = request { recordingBusiness.linkSensor(gid, devId, cameraInfo, it) }

    /**
     * Like deleteHostingDevices, removal is an update call on the business, using the caller's
     * string as given.
     */
    override suspend fun removeCamera(gid: Long, cameraInfo: String): Resource<Boolean> =
        request { recordingBusiness.updateSensorCamera(gid, cameraInfo, it) }

    override suspend fun getHostingResult(gid: Long): Resource<HostingResultBean> =
        request { recordingBusiness.queryCameraList(gid, it) }

    /**
     * The business is given the candidate ids and answers with a list of ids; which ones it keeps
     * is decided there.
     */
    override suspend fun filterCameraIds(gid: Long, cameraIds: List<String>): Resource<ArrayList<String>> =
        request { recordingBusiness.queryCameraBindList(gid, cameraIds, it) }
}
