package com.calverex.smart.activator.device.discover

/**
 * The home's discovery of devices near the phone, which the activator starts from the home page.
 * Written with the one member that the device list calls before it opens the activator. No
 * discovery is held yet (scanning, startScan/stopScan/startDiscover, is the activator part's), so
 * there is nothing to drop.
 */
object ActivatorDiscoverManager {

    fun reset() {
    }
}
