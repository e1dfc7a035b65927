/*
 * Starts a delayed Bluetooth discovery scan on the home page when discovery is enabled and the
 * user is admin of a home with few devices. run checks the pack-config flag (which defaults to a
 * resource boolean), the "home_device_discover_close" preference, admin status and device count.
 * Only then does scheduleScan turn the bundle's comma-separated "type" into scan types and post a
 * scan two seconds later on the main thread. Each successful scan dispatches true to observers.
 * The scan manager is attached at construction. In onDestroy it is detached, the pending post is
 * cancelled and the scanner is stopped.
 */
package com.tuya.smart.homepage.common.block.common

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.activator.config.api.IResponse
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.service.R
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import unnamed.BleScanner
import unnamed.DeviceGroupManager
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.android.base.utils.PreferencesUtil
import unnamed.ScanManager
import com.calverex.smart.api.MicroContext
class ScanBlock(lifecycleOwner: LifecycleOwner, private val resources: Resources) : ObservableBaseLogicBlock<Boolean>(lifecycleOwner, "start_auto_scan"){
    private val tag = ScanBlock::class.java.simpleName

    private val scanManager by lazy { ScanManager(null) }

    init {
        // This runs during construction, so the manager is attached before any run call.
        scanManager.attach()
    }

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val scanCallback: IResponse by lazy {
        object : IResponse{
            override fun onSuccess() {
                dispatchDataChange(true)
            }
        }
    }

    private val scanRunnable: Runnable by lazy {
        Runnable {
            // The list is empty when there is no bundle, no "type" or only unknown tokens; an
            // empty list means an unfiltered scan.
            if (scanTypes.isEmpty()) {
                BleScanner.getInstance().startScan(scanCallback)
            } else {
                BleScanner.getInstance().startScanWithTypes(scanCallback, *scanTypes.toTypedArray())
            }

        }
    }

    /**
     * Shared with scanRunnable and read only when it fires, so it holds the types from the latest
     * scheduleScan.
     */
    private val scanTypes: ArrayList<ScanType> by lazy {
        ArrayList()
    }

    private fun isHomeAdmin(familyService: AbsFamilyService): Boolean {
        val homeId = familyService.currentFamilyId
        // Zero is treated as having no current home.
        if (homeId == 0L) {
            return false
        }
        val bean = DeviceGroupManager.getCoreProxy()?.getHomeDataManager()?.getHomeBean(homeId)
        return bean?.isAdmin ?: false
    }

    // True while the current home has fewer devices than the scan threshold
    private fun hasHomeDevices(familyService: AbsFamilyService): Boolean {
        val homeId = familyService.currentFamilyId
        if (homeId == 0L) {
            return false
        }
        // A missing proxy, manager or list counts as zero devices. For example, with minCount 3, a
        // home with 2 devices passes and a home with 3 does not.
        return (DeviceGroupManager.getCoreProxy()?.getHomeDataManager()?.getHomeDeviceList(homeId)?.size
            ?: 0) < scanManager.minCount
    }

    private fun scheduleScan(params: Bundle?) {
        scanTypes.clear()
        if (params != null) {
            val typeStr = params?.getString("type")
            // For example, "mesh,single" gives [MESH, SINGLE]; unknown tokens are ignored.
            typeStr?.split(",")?.forEach {
                when (it) {
                    "sig_mesh" -> {
                        scanTypes.add(ScanType.SIG_MESH)
                    }
                    "mesh" -> {
                        scanTypes.add(ScanType.MESH)
                    }
                    "single" -> {
                        scanTypes.add(ScanType.SINGLE)
                    }
                    "single_qr" -> {
                        scanTypes.add(ScanType.SINGLE_QR)
                    }
                    "ty_beacon" -> {
                        scanTypes.add(ScanType.TY_BEACON)
                    }
                    "normal" -> {
                        scanTypes.add(ScanType.NORMAL)
                    }
                }
            }
        }
        // Removing the pending post first means repeated runs within two seconds collapse into a
        // single scan.
        handler.removeCallbacks(scanRunnable)
        handler.postDelayed(scanRunnable, 2000)
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancels a scan still waiting in the queue so it cannot start after destruction.
        handler.removeCallbacks(scanRunnable)
        scanManager.detach()
        BleScanner.getInstance().stopScan()
    }

    override fun run(data: Bundle?) {

        if (PackConfig.getBoolean("is_open_home_device_discover", resources.getBoolean(
                R.bool.is_open_home_device_discover)) && !PreferencesUtil.getBoolean("home_device_discover_close")) {
            val familyService = MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
            if (familyService != null && isHomeAdmin(familyService) && hasHomeDevices(familyService)) {
                scheduleScan(data)
            }
        }
    }

}
