package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.scan.usecase.bluescan.generateDiscvoerDeviceData
import com.calverex.smart.android.ble.api.ScanDeviceBean

/**
 * Makes a found device's data from its advertisement, with its product's name and icon, through
 * the core kit's scan (generateDiscvoerDeviceData); the scan's source names who scanned.
 */
object DiscoverDeviceParser {

    @JvmStatic
    fun parse(bean: ScanDeviceBean, source: String?, callback: (ThingDiscoverDeviceData) -> Unit) {
        generateDiscvoerDeviceData(bean, callback)
    }
}
