/*
 * Adds the country, hosting switch, location, device removal, hosted camera and agreement calls to
 * the camera and sensor calls it inherits from IEventRecording. Each call is suspending and keyed
 * by gid, and each result comes back in a Resource.
 */
package com.calverex.security.vas.setting.hosting

import com.calverex.security.vas.base.service.IService
import com.calverex.security.vas.setting.hosting.business.bean.CountryBean
import com.calverex.security.vas.setting.hosting.business.bean.HostingCameraBean
import com.calverex.security.vas.setting.hosting.business.bean.HostingStateBean
import com.calverex.security.vas.setting.hosting.business.bean.LocationInfoBean
import com.calverex.security.vas.base.Resource

interface IHostingService : IService, IEventRecording {
    suspend fun getCountryList(gid: Long): Resource<ArrayList<CountryBean>>
    /**
     * The Boolean result comes inside the Resource, so callers check the Resource before they read
     * the flag.
     */
    suspend fun setHostingEnabled(gid: Long, enable: Boolean): Resource<Boolean>
    suspend fun getHostingState(gid: Long): Resource<HostingStateBean>
    /**
     * Pairs with getLocationInfo, and both are keyed by the same gid and mcType.
     */
    suspend fun saveLocationInfo(
        gid: Long,
        mcType: Int,
        param: LocationInfoBean
    ): Resource<Boolean>

    suspend fun getLocationInfo(gid: Long, mcType: Int): Resource<LocationInfoBean>

    /**
     * Takes the devices as one String, not as a list.
     */
    suspend fun deleteHostingDevices(gid: Long, deviceList: String): Resource<Boolean>

    /** The recording state of each hosted camera. */
    suspend fun getHostingCameras(gid: Long): Resource<ArrayList<HostingCameraBean>>

    /** The address of the agreement of the given type, a config item of the home. */
    suspend fun getAgreementUrl(gid: Long, type: String): Resource<String>
}
