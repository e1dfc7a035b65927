package unnamed

import android.app.Activity
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView
import com.tuya.smart.deviceconfig.sub.search.SubDeviceConfigSearchActivity

/**
 * The BLE scan page's Zigbee sub-devices: they pair through the gateway that the page was opened
 * for (its id and name), whose sub-device search starts their pairing; without a gateway there is
 * none to start.
 */
class ZigBeeSubPresenter(private val activity: Activity, private val view: IBlueScanDeviceView) {

    private var gatewayId: String? = null

    fun startGatewaySubFlag(gatewayId: String, name: String?) {
        this.gatewayId = gatewayId
    }

    fun startSubActivation() {
        gatewayId?.let { SubDeviceConfigSearchActivity.start(activity, it) }
    }

    fun release() {
        gatewayId = null
    }
}
