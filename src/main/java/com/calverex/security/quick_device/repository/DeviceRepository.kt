/*
 * Turns the callback-based favorite-device calls of QuickDeviceBusiness into suspend functions
 * that return Resource values. Each call reads homeId at call time, which goes through the lazily
 * resolved arm socket to the current home. It then suspends until the listener fires and resumes
 * with either a success or an error Resource, so neither function throws for a business failure.
 * Callers must run inside a coroutine.
 */
package com.calverex.security.quick_device.repository

import com.calverex.security.arm.link.api.AbsThingSecurityArmSocket
import com.calverex.security.armed.bean.FavoriteDeviceBean
import com.calverex.security.vas.base.Resource
import com.calverex.security.quick_device.business.QuickDeviceBusiness
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class DeviceRepository {
    /**
     * Created on first use and reused by both requests.
     */
    private val quickBusiness: QuickDeviceBusiness by lazy { QuickDeviceBusiness() }

    /**
     * Resolved once on first access. The cast to a nullable type lets a null result pass, while a
     * result of another type would throw ClassCastException.
     */
    val securityArmedDataCallback : AbsThingSecurityArmSocket? by lazy {
        MicroContext.d()
            .a(AbsThingSecurityArmSocket::class.java.name) as AbsThingSecurityArmSocket?
    }

    /**
     * 获取家庭ID
     * 每次访问都重新获取
     */
    private val homeId: Long
        get() {
            // Falls back to 0 when the socket or its current home is null, so requests are still
            // sent with home 0.
            return securityArmedDataCallback?.getCurrentHome()?.getId() ?: 0
        }

    suspend fun getFavoriteDeviceList(): Resource<ArrayList<FavoriteDeviceBean>> =
        suspendCancellableCoroutine { continuation ->
            quickBusiness.getFavoriteDeviceList(homeId, object : Business.ResultListener<ArrayList<FavoriteDeviceBean>> {
                override fun onFailure(
                    error: BusinessResponse?,
                    response: ArrayList<FavoriteDeviceBean>?,
                    s: String?
                ) {
                    // A null error becomes an error Resource with an empty code and message.
                    continuation.resume(Resource.error(
                        error?.errorCode ?: "", error?.errorMsg ?: ""
                    ))
                }

                override fun onSuccess(
                    p0: BusinessResponse?,
                    p1: ArrayList<FavoriteDeviceBean>?,
                    p2: String?
                ) {
                    // A null list on success resumes with an empty list.
                    continuation.resume(Resource.success(p1 ?: ArrayList()))
                }

            })
        }

    suspend fun saveFavorite(devIds: String): Resource<Boolean> =
        suspendCancellableCoroutine { continuation ->
            quickBusiness.saveFavoriteDevices(homeId, devIds, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    error: BusinessResponse?,
                    p1: Boolean?,
                    s: String?
                ) {
                    continuation.resume(Resource.error(error?.errorCode ?: "", error?.errorMsg ?: ""))
                }

                override fun onSuccess(
                    p0: BusinessResponse?,
                    p1: Boolean?,
                    p2: String?
                ) {
                    // A null Boolean on success resumes with an error result.
                    if (p1 != null) {
                        continuation.resume(Resource.success(p1))
                    } else {
                        // The code and message come from the success response p0, or are empty
                        // strings when p0 is null.
                        continuation.resume(Resource.error(p0?.errorCode ?: "", p0?.errorMsg ?: ""))
                    }
                }

            })
        }
}
