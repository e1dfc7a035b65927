/*
 * Loads home device data through the device data service and publishes the result to observers as
 * one shared HomeDataWrapper. run reads an action from the bundle: load or load2 requests the
 * device list with the cache flags, and update_cache asks the data API to notify a data change.
 * The request callback goes to onLoadSuccess or onLoadFailed. Each of these overwrites the same
 * wrapper fields, then dispatchResult hides the progress indicator and dispatches the wrapper.
 * Only a successful load attaches the block to the container.
 */
package com.calverex.smart.homepage.common.block.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.homepage.api.log
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * Block to load home data and dispatch the result as a [HomeDataWrapper].
 *
 * Block In:
 * - name: load|load2
 * - struct: Bundle
 *   - action, load2 or load. Both start loading the home data.
 *   - useCache, whether the data api may use its cache
 *   - onlyCache, whether the data api should only use its cache
 *
 * - name: update_cache
 * - struct: nothing
 */
class HomeDataBlock2(
    private val activity: FragmentActivity,
    private val container: LogicContainer
) : ObservableBaseLogicBlock<HomeDataWrapper>(activity, "home_data") {

    /**
     * The hashCode suffix tells apart the logs of several instances of this block.
     */
    private val logTag by lazy { "${HomeDataBlock2::class.java.simpleName} : ${hashCode()}" }

    private val dataApi by lazy {
        serviceOf<AbsDeviceDataService>()?.deviceDataApi
    }

    /**
     * A single wrapper is reused for every result, so observers receive the same object each time,
     * with its fields changed.
     */
    private val wrapper by lazy { HomeDataWrapper(activity) }

    init {
        setCustomBehavior(false, 0)
    }

    /**
     * Hides the progress indicator on both success and failure, before observers are notified.
     */
    private fun dispatchResult() {
        ProgressUtils.hideProgress()
        log(logTag, "start dispatch home data state")
        dispatchDataChange(wrapper)
    }

    private fun onLoadFailed(errCode: String?, errMsg: String?) {
        log(logTag, "failed to load home data:{$errCode == $errMsg}")
        wrapper.apply {
            this.errCode = errCode
            this.errMsg = errMsg
            // Clearing homeBean keeps data from an earlier success from reaching observers
            // together with a failure.
            this.homeBean = null
            this.success = false
        }
        dispatchResult()
    }

    private fun attachToContainer() {
        container.attachLogic("home_data")
    }

    public override fun run(bundle: Bundle?) {
        // With no bundle, or with no action in it, the block behaves as load2.
        val action = bundle?.getString("action") ?: "load2"
        when (action) {
            "load", "load2" -> {
                val useCache = bundle?.getBoolean("useCache", false) ?: false
                // This is null when the bundle is null, and the call below falls back to false.
                val onlyCache = bundle?.getBoolean("onlyCache", false)
                log(logTag, "start loading with cache:$useCache")
                try {
                    // If the service is absent, or the request throws, nothing is dispatched and
                    // observers get no result for this run.
                    dataApi?.requestDeviceList(WeakCallback(callback), useCache, onlyCache ?: false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "update_cache" -> {
                log(logTag, "update home data cache")
                dataApi?.notifyDataChanged()
            }
            else -> {

            }
        }
    }

    /**
     * The callback of the data api. Dispatches the success or failure result.
     */
    private val callback by lazy {
        object : IDeviceRequestCallback {
            override fun onSuccess(dataSource: IDeviceListDataSource, isLoadFromLocalCache: Boolean) {
                onLoadSuccess(null, isLoadFromLocalCache)
            }

            override fun onError(errCode: String?, errMsg: String?) {
                onLoadFailed(errCode, errMsg)
            }

        }
    }

    fun onLoadSuccess(homeBean: HomeBean?, isLoadFromLocalCache: Boolean) {
        // Attaches on every success, always before the wrapper is dispatched.
        attachToContainer() // first attach
        log(logTag, "load data success, cache: $isLoadFromLocalCache")
        wrapper.apply {
            this.homeBean = homeBean
            success = true
            errMsg = null
            errCode = null
        }
        dispatchResult()
    }
}
