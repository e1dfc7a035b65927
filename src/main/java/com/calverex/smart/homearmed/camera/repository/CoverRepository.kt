/*
 * Exposes camera cover lists as LiveData by wrapping the callback-based CameraBusiness request in
 * a suspend fetch inside a NetworkResource. The service is created lazily on first use and shared
 * by every fetch until destroy() releases it. An empty device list resolves to an empty success
 * without any request.
 */
package com.calverex.smart.homearmed.camera.repository

import androidx.lifecycle.LiveData
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.tuya.smart.homearmed.base.bean.NetworkResource
import com.tuya.smart.homearmed.data.bean.Resource
import com.calverex.smart.homearmed.camera.bean.CoverBean
import com.calverex.smart.homearmed.camera.business.CameraBusiness
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 *Description :封面list仓库
 **/
class CoverRepository {

    /**
     * JvmName renames the generated getter of the delegated property so that it does not clash
     * with the explicit getCoverService() below, which has the same JVM signature.
     */
    @get:JvmName("coverServiceLazy")
    private val coverService by lazy { CameraBusiness() }

    private fun getCoverService() = coverService

    fun getCameraCoverList(
        gid: Long,
        devIds: ArrayList<String>
    ): LiveData<Resource<ArrayList<CoverBean>?>> {
        return object : NetworkResource<ArrayList<CoverBean>?>() {
            override suspend fun fetchNetwork(): Resource<ArrayList<CoverBean>?> {
                // suspendCoroutine turns the listener callback into a return value; each path must
                // resume exactly once, since a second resume throws.
                return suspendCoroutine { continuation ->
                    if (devIds.isEmpty()) {
                        // Example: devIds = [] yields Resource.success([]) at once, and the return
                        // below keeps the request from also starting.
                        continuation.resume(Resource.success(arrayListOf()))
                        return@suspendCoroutine
                    }
                    getCoverService().getCover(
                        gid,
                        devIds,
                        object : Business.ResultListener<ArrayList<CoverBean>> {
                            override fun onFailure(
                                bizResponse: BusinessResponse?,
                                bizResult: ArrayList<CoverBean>?,
                                apiName: String?
                            ) {
                                // A null response gives an error resource whose code and message
                                // are both null.
                                continuation.resume(
                                    Resource.error(
                                        bizResponse?.errorCode,
                                        bizResponse?.errorMsg
                                    )
                                )
                            }

                            override fun onSuccess(
                                bizResponse: BusinessResponse,
                                bizResult: ArrayList<CoverBean>?,
                                apiName: String?
                            ) {
                                // A null bizResult is passed on as success data, which the
                                // nullable list type allows.
                                continuation.resume(
                                    Resource.success(bizResult)
                                )
                            }
                        })
                }
            }
        }.asLiveData()
    }

    fun destroy() {
        // Reading the lazy service here creates one if no fetch has run yet, then destroys it.
        getCoverService().onDestroy()
    }
}
