/*
 * Turns the callback-based LocationBusiness requests into suspending calls: one looks up a city by
 * coordinates, the other fetches an area list. Each method suspends through suspendCoroutine,
 * starts the request with a listener, and resumes the caller from that listener. On success it
 * returns the mapped result, and on failure it throws the response converted by
 * toBusinessException. The two methods share only the locationBusiness instance and can be called
 * in any order.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.light.scene.api.bean.LightSceneAreaBean
import com.calverex.smart.light.scene.api.bean.LightSceneCityBean
import com.calverex.smart.light.scene.api.repository.LightSceneLocationRepository
import com.calverex.smart.light.scene.core.bean.CityRespBean
import com.calverex.smart.light.scene.core.bean.asCityBean
import com.calverex.smart.light.scene.core.business.LocationBusiness
import com.calverex.smart.light.scene.core.data.toBusinessException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class DefaultLightSceneLocationRepository @Inject constructor() :
    LightSceneLocationRepository {

    /**
     * One LocationBusiness is created for each repository instance and is used by both requests.
     */
    private val locationBusiness = LocationBusiness()

    override suspend fun getCityByCoordinate(longitude: Double, latitude: Double):LightSceneCityBean {
        return suspendCoroutine { continuation ->
            locationBusiness.getCityByCoordinate(longitude, latitude, object : Business.ResultListener<CityRespBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: CityRespBean?,
                    apiName: String?
                ) {
                    // The failed response becomes the exception thrown to the suspended caller,
                    // and bizResult is ignored on failure.
                    continuation.resumeWithException(bizResponse.toBusinessException())
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: CityRespBean,
                    apiName: String?
                ) {
                    // The request coordinates are passed into asCityBean along with the response,
                    // so the returned city bean carries the longitude and latitude the caller
                    // asked about.
                    continuation.resume(bizResult.asCityBean(longitude = longitude, latitude = latitude))
                }
            })
        }
    }

    /**
     * adRegionCode may be null and is passed to getAreaList unchanged.
     */
    override suspend fun getAreaList(adRegionCode: String?): List<LightSceneAreaBean> {
        return suspendCoroutine { continuation ->
            locationBusiness.getAreaList(adRegionCode, object : Business.ResultListener<ArrayList<LightSceneAreaBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<LightSceneAreaBean>?,
                    apiName: String?
                ) {
                    continuation.resumeWithException(bizResponse.toBusinessException())
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<LightSceneAreaBean>,
                    apiName: String?
                ) {
                    // The ArrayList from the listener is returned as the List result without
                    // filtering.
                    continuation.resume(bizResult)
                }
            })
        }
    }
}
