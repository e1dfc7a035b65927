/*
 * Exposes Google Home device data and permission operations through a device service that
 * serviceOf looks up. The service and its home client plugin are each resolved lazily on first
 * use. The permission calls turn a flow and a callback into suspend functions. Each returns a
 * BaseResponseData marked Success, with null data when the plugin is absent. Building the
 * repository at once registers a device-list listener that only logs the list size.
 */
package com.calverex.smart.google.home.ui.repo

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.mvi.BaseRepository
import com.calverex.smart.common.ktx.mvi.BaseResponseData
import com.calverex.smart.datadashboard.base.ReqState
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService
import com.calverex.smart.google.home.api.DeviceListChangeListener
import com.calverex.smart.google.home.api.GHAHomeClientPlugin
import com.calverex.smart.google.home.api.GHAPermissionsResult
import com.calverex.smart.google.home.api.GHAPermissionsResultCallBack
import com.calverex.smart.google.home.api.GoogleHomePermissionsState
import com.calverex.smart.google.home.api.bean.GHAHomeDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class GHARespository : BaseRepository() {

    /**
     * Kotlin's lazy keeps whatever serviceOf returns, including null, so a service missing at
     * first access stays null for this repository's lifetime.
     */
    private val devServiceLazy = lazy {
        serviceOf(AbsGoogleHomeDeviceService::class)
    }

    /**
     * This calls serviceOf on its own rather than reusing devServiceLazy, and a null service or
     * plugin is cached the same way.
     */
    private val clientPluginLazy = lazy {
        serviceOf(AbsGoogleHomeDeviceService::class)?.getHomeClientPlugin()
    }

    private fun getClientPlugin(): GHAHomeClientPlugin? {
        return clientPluginLazy.value
    }

    private fun getDevService(): AbsGoogleHomeDeviceService? {
        return devServiceLazy.value
    }

    /**
     * Returns null when no plugin could be resolved.
     */
    fun getCacheDeviceList(): List<GHAHomeDevice>? {
        return getClientPlugin()?.e()
    }

    fun getAllDeviceFlow(): Flow<List<GHAHomeDevice>>? {
        return getClientPlugin()?.g()
    }

    /**
     * The state is Success in every path, so callers can tell an unavailable plugin or flow only
     * from the null data.
     */
    suspend fun getPermissionsState(): BaseResponseData<GoogleHomePermissionsState> =
        suspendCancellableCoroutine { continuation ->
            // Blocks until the first permission state is emitted; resumes with null data when no plugin or flow
            runBlocking {
                val list = getClientPlugin()?.getPermissionsStateFlow()?.first()
                L.i("GHARespository", " getPermissionsState ->$list ")
                continuation.resume(BaseResponseData<GoogleHomePermissionsState>().apply {
                    data = list
                    state = ReqState.Success
                })
            }
        }

    /**
     * With no plugin this resumes at once with null data; otherwise it stays suspended until the
     * plugin invokes the callback.
     */
    suspend fun requestPermissions(): BaseResponseData<GHAPermissionsResult> =
        suspendCancellableCoroutine { continuation ->
            // 注册监听
            if (getClientPlugin() == null) {
                continuation.resume(BaseResponseData<GHAPermissionsResult>().apply {
                    data = null
                    state = ReqState.Success
                })
                return@suspendCancellableCoroutine
            }
            getClientPlugin()?.requestPermissions(object : GHAPermissionsResultCallBack {
                // A continuation may be resumed only once; if the callback fired again, this
                // resume would throw IllegalStateException.
                override fun a(result: GHAPermissionsResult) {
                    continuation.resume(BaseResponseData<GHAPermissionsResult>().apply {
                        data = result
                        state = ReqState.Success
                    })
                }
            })
        }

    /**
     * Because this runs during construction, getDevService triggers the lazy service lookup as
     * soon as the repository is created.
     */
    init {
        // 注册设备列表监听
        getDevService()?.addDeviceListChangeListener(object : DeviceListChangeListener {
            override fun a(list: List<GHAHomeDevice>) {
                L.i("GHARespository", " DeviceListChangeListener getAllDevList  ${list.size} ")
            }
        })
    }

}
