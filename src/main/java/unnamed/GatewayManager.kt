package unnamed

import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * The gateways that the security pages were handed: a page lets its gateway go when it closes (the device SDK's
 * instance of that gateway destroyed, with its listeners).
 */
object GatewayManager {
    @JvmStatic
    fun release(gatewayId: String) {
        ThingHomeSdk.newDeviceInstance(gatewayId).onDestroy()
    }
}
