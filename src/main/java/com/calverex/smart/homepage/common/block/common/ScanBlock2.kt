/*
 * Starts device auto-discovery scanning for the home page once a chain of checks passes, and
 * publishes true to observers when the scan reports completion. run resets the completion flag and
 * returns early for user type 8. It also returns when discovery is disabled by pack config or by a
 * stored preference, or when relations or home data are not ready. Otherwise startScan parses the
 * requested scan types and posts the shared runner with a 2000 ms delay. onDestroy cancels any
 * pending runner and stops scanning.
 */
package com.calverex.smart.homepage.common.block.common

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.tuya.smart.activator.config.api.IResponse
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.service.R
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * 这个逻辑块负责在检查通过后启动首页设备自动发现扫描
 */
class ScanBlock2(
    lifecycleOwner: LifecycleOwner,
    private val resources: Resources
) : ObservableBaseLogicBlock<Boolean>(lifecycleOwner, "start_auto_scan") {

    /**
     * If the service is missing, this is null and isDataReady returns false.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf<AbsDeviceDataService>()?.deviceDataApi
    }

    private val relationManager: IRelationManager? by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager
    }

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private var scanCompleted = false

    /**
     * Dispatches true at most once per run, because the flag stays true until run resets it.
     */
    private val response by lazy {
        IResponse {
            L.i(tag, "dispatch scan complete $scanCompleted")
            if(!scanCompleted) {
                scanCompleted = !scanCompleted
                dispatchDataChange(true)
            }
        }
    }

    /**
     * When the list is empty, the runner starts the default scan with no type filter.
     */
    private val scanTypes by lazy { arrayListOf<ScanType>() }

    private val runner by lazy {
        Runnable {
            L.i(tag, "scanning")
            if (scanTypes.isEmpty()) {
                ActivatorDiscoverManager.startScan(response)
            } else {
                ActivatorDiscoverManager.startScanWithTypes(response, scanTypes)
            }
        }
    }

    private val tag by lazy { "ScanBlock" }

    private fun startScan(bundle: Bundle?) {
        // Clear the previous scan types so the block can be run again
        scanTypes.clear()
        // For example, "single,mesh" yields [SINGLE, MESH]. Unknown names are skipped, so "foo"
        // leaves the list empty and the default scan is used.
        bundle?.getString("type")?.let {
            val arr = it.split(",")
            for (s in arr) {
                when (s) {
                    "single_qr" -> scanTypes.add(ScanType.SINGLE_QR)
                    "single" -> scanTypes.add(ScanType.SINGLE)
                    "normal" -> scanTypes.add(ScanType.NORMAL)
                    "thing_beacon" -> scanTypes.add(ScanType.THING_BEACON)
                    "mesh" -> scanTypes.add(ScanType.MESH)
                    "sig_mesh" -> scanTypes.add(ScanType.SIG_MESH)
                }
            }
        }
        // Removing before posting keeps only one pending scan, so repeated runs within 2000 ms
        // restart the delay.
        handler.removeCallbacks(runner)
        handler.postDelayed(runner, 2000)
    }

    /**
     * Requires relations that are both loaded and non-empty. A null manager makes both comparisons
     * fail, so the result is false.
     */
    private fun isRelationReady() =
        relationManager?.isRelationLoaded() == true && relationManager?.isRelationEmpty() == false

    private fun isDataReady() = dataApi?.hasHomeData() == true

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        L.i(tag, "onDestroy")
        // Cancels a scan that is still waiting on its delay, then stops any scan already running.
        handler.removeCallbacks(runner)
        ActivatorDiscoverManager.stopScan()
    }

    override fun run(bundle: Bundle?) {
        scanCompleted = false
        val userService = PluginManager.service(IThingUserAggregationPlugin::class.java)
        // Users of type 8 never start the auto scan.
        if (null != userService && 8 == userService.userCoreManager.user?.userType) {
            return
        }
        L.i(tag, "receive start scan message")
        // The pack config value defaults to the resource flag, and the stored
        // home_device_discover_close flag can still veto it.
        val preCheck = PackConfig.getBoolean(
            "is_open_home_device_discover",
            resources.getBoolean(R.bool.is_open_home_device_discover)
        ) && !ThingSecurityPreferenceGlobalUtil.getBoolean(
            "home_device_discover_close"
        )
        // Pre check failed, the auto scan is not started.
        if (!preCheck) return
        L.i(tag, "pre check ok")
        // Returns silently with no dispatch, so observers get nothing until a later run passes
        // both checks.
        if (!isRelationReady() || !isDataReady()) return
        L.i(tag, "user check ok, start scan")
        startScan(bundle)
    }
}
