package com.calverex.smart.activator.ui.kit.eventbus.sender

import com.calverex.smart.sdk.ThingSdk
import unnamed.DeviceConfigEvent

/**
 * Posts the pairing flow's events on the app's event bus (missing in the first commit, written from
 * its callers): an action for the pairing pages ("close_all" closes them all), and a pairing mode
 * that a scanned code chose, for the pairing page that waits for it.
 */
object ThingConfigEventSender {

    /** A scanned code's pairing: the mode, and what the code names (a device's uuid or id, its mac, a product). */
    class ConfigModeEvent(val mode: Int, val id: String?, val mac: String?, val productId: String?)

    @JvmStatic
    fun sendAction(action: String) {
        ThingSdk.getEventBus().post(DeviceConfigEvent(null, action))
    }

    @JvmStatic
    fun sendConfigModeWithDevice(mode: Int, uuid: String?, mac: String?) {
        ThingSdk.getEventBus().post(ConfigModeEvent(mode, uuid, mac, null))
    }

    @JvmStatic
    fun sendConfigModeWithId(mode: Int, id: String?) {
        ThingSdk.getEventBus().post(ConfigModeEvent(mode, id, null, null))
    }

    /** A mode with a Wi-Fi (ssid, password: not carried on) and a product. */
    @JvmStatic
    fun sendConfigModeWithProduct(mode: Int, ssid: String?, password: String?, productId: String?) {
        ThingSdk.getEventBus().post(ConfigModeEvent(mode, null, null, productId))
    }
}
