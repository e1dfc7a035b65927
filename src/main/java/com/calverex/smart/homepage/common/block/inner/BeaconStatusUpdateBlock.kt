/*
 * Under the key "home_update_beacon_status", run finds the home bean for the status task's home id
 * in the device core proxy's home data cache. It collects the ids of beacon devices that are
 * offline and passes them to the BLE plugin's beacon manager for a status query. The status task
 * is built and started on the first run, because reading its home id is what first touches the
 * lazy property.
 */
package com.calverex.smart.homepage.common.block.inner

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import unnamed.BeaconStatusTask
import unnamed.DeviceGroupManager

class BeaconStatusUpdateBlock(private val lifecycleOwner: LifecycleOwner) : BaseLogicBlock(lifecycleOwner, "home_update_beacon_status") {

    /**
     * Created and started on first access, which is the first run; its home id
     * picks which home's devices are checked.
     */
    val statusTask: BeaconStatusTask by lazy {
        BeaconStatusTask(lifecycleOwner, null).apply {
            start()
        }
    }

    override fun run(bundle: Bundle?) {
        val deviceCoreProxy = DeviceGroupManager.getDeviceCoreProxy()
        // A null at any step of this chain (proxy, cache or home bean) ends run without a query.
        deviceCoreProxy?.getHomeDataManager()?.let { iHomeDataCache ->
            iHomeDataCache?.getHomeBean(statusTask.getHomeId())?.let { homeBean ->
                val devices: List<DeviceBean> = ArrayList(homeBean.deviceList)
                if (devices.isEmpty()) {
                    // A home with no devices ends run here, with no query.
                    return
                }
                val offlineIds: ArrayList<String> = ArrayList()
                for (device in devices) {
                    // For example, given an offline beacon, an online beacon and an offline
                    // non-beacon device, only the first id is collected.
                    if (device.isBeacon() && !device.getIsOnline()) {
                        offlineIds.add(device.devId)
                    }
                }
                val size = offlineIds.size
                val logMessage = "beaconofflineIds $size"
                if (offlineIds.isNotEmpty()) {
                    // Skipped when no ids were collected; a missing plugin or beacon manager also
                    // skips the query.
                    PluginManager.service(IThingBlePlugin::class.java)?.thingBeaconManager?.queryDevicesStatus(offlineIds, object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            val errorMessage = "queryDevicesStatus onError:$error"
                        }

                        override fun onSuccess() {
                        }
                    })
                }
            }
        }
    }

}
