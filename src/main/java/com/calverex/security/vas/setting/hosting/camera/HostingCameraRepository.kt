/*
 * Wraps the callback-based HostingBusiness queries as suspend functions and builds flat, typed row
 * lists for hosting screens. Each of the three fetchers suspends until its listener fires. It then
 * resumes with the result, or with a default-constructed bean when the result is null, or it
 * throws a NetworkException carrying the response's error code and message. The two integrate
 * methods switch to Dispatchers.IO and fetch the service bean first, then a device list. They
 * merge both into one HostingServiceDeviceBean whose rows mix title, device and placeholder
 * entries by numeric type, and any fetch failure propagates out without a partial result.
 */
package com.calverex.security.vas.setting.hosting.camera

import com.calverex.security.vas.base.exception.NetworkException
import com.calverex.security.vas.setting.hosting.business.HostingBusiness
import com.calverex.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingResultBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingServiceBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingServiceDeviceBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class HostingCameraRepository {

    /**
     * One business instance serves every call; each request registers its own anonymous listener,
     * so concurrent calls do not share callback state.
     */
    private var business: HostingBusiness = HostingBusiness()

    /**
     * Bridges the listener into a coroutine: the caller stays suspended until onFailure or
     * onSuccess runs, and the listener must invoke only one of them, once, since a continuation
     * cannot be resumed twice.
     */
    suspend fun getHomeDeviceList(homeId: Long): HostingResultBean = suspendCoroutine {
        business.queryHomeDevices(homeId, object : Business.ResultListener<HostingResultBean> {
            override fun onFailure(
                resp: BusinessResponse,
                bizResult: HostingResultBean?,
                apiName: String?
            ) {
                it.resumeWithException(
                    NetworkException(
                        resp.errorCode,resp.errorMsg
                    )
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: HostingResultBean?,
                apiName: String?
            ) {
                // A null result becomes an empty HostingResultBean, so callers can read cameraList
                // and sensorList directly.
                it.resume(bizResult ?: HostingResultBean())
            }
        })
    }

    suspend fun getHostingDeviceList(homeId: Long): HostingResultBean = suspendCoroutine {
        business.queryHostingDevices(homeId, object : Business.ResultListener<HostingResultBean> {
            override fun onFailure(
                resp: BusinessResponse,
                bizResult: HostingResultBean?,
                apiName: String?
            ) {
                it.resumeWithException(
                    NetworkException(
                        resp.errorCode, resp.errorMsg
                    )
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: HostingResultBean?,
                apiName: String?
            ) {
                it.resume(bizResult ?: HostingResultBean())
            }
        })
    }

    /**
     * Declared nullable, yet onSuccess substitutes a default bean for null, so a successful call
     * resumes with a non-null value.
     */
    suspend fun getHostingService(homeId: Long): HostingServiceBean? = suspendCoroutine {
        business.queryHostingService(homeId, object : Business.ResultListener<HostingServiceBean> {
            override fun onFailure(
                resp: BusinessResponse,
                bizResult: HostingServiceBean?,
                apiName: String?
            ) {
                it.resumeWithException(
                    NetworkException(resp.errorCode, resp.errorMsg)
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: HostingServiceBean?,
                apiName: String?
            ) {
                it.resume(bizResult?: HostingServiceBean())
            }
        })
    }

    // Item types: 1 camera title, 2 camera device, 3 sensor title, 4 sensor device
    suspend fun integrateHomeDeviceData(homeId: Long):HostingServiceDeviceBean {
        val hostingDeviceBean = HostingServiceDeviceBean()
        val itemDataList = ArrayList<HostingMutableDeviceBean>()
        // The fetches run one after another: if getHostingService throws, getHomeDeviceList is
        // never called.
        return withContext(Dispatchers.IO) {
            val getHostingService = getHostingService(homeId)
            hostingDeviceBean.hostingServiceBean = getHostingService
            val homeDeviceList = getHomeDeviceList(homeId)
            // A title row appears only when the section has devices, e.g. two cameras and one
            // sensor yield rows 1, 2, 2, 3, 4.
            if(homeDeviceList.cameraList.isNotEmpty()) {
                // Rows here pass true as a second constructor argument; integrateHostingDeviceData
                // uses the one-argument form instead.
                val bean = HostingMutableDeviceBean(1, true)
                // Every camera row, title or device, copies the same quota figures, falling back
                // to 0 when no service bean is present.
                bean.cameraCount = getHostingService?.cameraCount ?: 0
                bean.cameraUsed = getHostingService?.cameraUsed ?: 0
                itemDataList.add(bean)
            }
            for (cameraDevice in homeDeviceList.cameraList) {
                val bean = HostingMutableDeviceBean(2, true)
                bean.deviceBean = cameraDevice
                bean.cameraCount = getHostingService?.cameraCount ?: 0
                bean.cameraUsed = getHostingService?.cameraUsed ?: 0
                itemDataList.add(bean)
            }
            // The sensor section always follows the camera section in this list.
            if(homeDeviceList.sensorList.isNotEmpty()) {
                val bean = HostingMutableDeviceBean(3, true)
                bean.sensorUsed = getHostingService?.sensorUsed ?: 0
                bean.sensorCount = getHostingService?.sensorCount ?: 0
                itemDataList.add(bean)
            }
            for (sensorDevice in homeDeviceList.sensorList) {
                val bean = HostingMutableDeviceBean(4, true)
                bean.deviceBean = sensorDevice
                bean.sensorUsed = getHostingService?.sensorUsed ?: 0
                bean.sensorCount = getHostingService?.sensorCount ?: 0
                itemDataList.add(bean)
            }
            hostingDeviceBean.hostingMutableDeviceBeans = itemDataList
            hostingDeviceBean
        }
    }

    // Item types as above, plus 10 for an empty section and 11 for a section's add entry
    suspend fun integrateHostingDeviceData(homeId: Long):HostingServiceDeviceBean {
        val hostingDeviceBean = HostingServiceDeviceBean()
        val itemDataList = ArrayList<HostingMutableDeviceBean>()
        return withContext(Dispatchers.IO) {
            // The elvis fallback guarantees a non-null service bean, so the fields below are read
            // without safe calls and the stored bean is non-null.
            val getHostingService = getHostingService(homeId)?: HostingServiceBean()
            hostingDeviceBean.hostingServiceBean = getHostingService
            val homeDeviceList = getHostingDeviceList(homeId)
            // A section is built from its quota, not from its devices: sensorCount 3 with no
            // hosted sensors gives rows 3, 10, 11, while sensorCount 0 drops the section even if
            // sensors are listed. Sensors come before cameras here.
            if(getHostingService.sensorCount != 0){
                val titleBean = HostingMutableDeviceBean(3)
                titleBean.sensorUsed = getHostingService.sensorUsed
                titleBean.sensorCount = getHostingService.sensorCount
                itemDataList.add(titleBean)
                if(homeDeviceList.sensorList.isEmpty()){
                    // Row 10 holds the section's place when the quota exists but nothing is hosted
                    // yet.
                    itemDataList.add(HostingMutableDeviceBean(10))
                }else{
                    for (sensorDevice in homeDeviceList.sensorList) {
                        // Device rows here carry no counts; only the title row holds used and
                        // total.
                        val bean = HostingMutableDeviceBean(4)
                        bean.deviceBean = sensorDevice
                        itemDataList.add(bean)
                    }
                }
                // The add row closes the section unconditionally, whether or not sensorUsed has
                // reached sensorCount.
                itemDataList.add(HostingMutableDeviceBean(11))
            }
            // The camera section mirrors the sensor one, e.g. cameraCount 2 with one camera gives
            // rows 1, 2, 11.
            if(getHostingService.cameraCount != 0){
                val titleBean = HostingMutableDeviceBean(1)
                titleBean.cameraCount = getHostingService.cameraCount
                titleBean.cameraUsed = getHostingService.cameraUsed
                itemDataList.add(titleBean)
                if(homeDeviceList.cameraList.isEmpty()){
                    itemDataList.add(HostingMutableDeviceBean(10))
                }else{
                    for (cameraDevice in homeDeviceList.cameraList) {
                        val bean = HostingMutableDeviceBean(2)
                        bean.deviceBean = cameraDevice
                        itemDataList.add(bean)
                    }
                }
                itemDataList.add(HostingMutableDeviceBean(11))
            }
            // The result bean and row list are created fresh per call, so each invocation returns
            // an independent list.
            hostingDeviceBean.hostingMutableDeviceBeans = itemDataList
            hostingDeviceBean
        }
    }
}
