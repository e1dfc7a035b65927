package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData

/** Hears the BLE scan manager's devices: a first sighting, and each later one of the same device. */
interface BlueScanListener {
    fun onDeviceFound(data: ThingDiscoverDeviceData)

    fun onDeviceUpdated(data: ThingDiscoverDeviceData)
}
