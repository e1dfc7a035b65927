/*
 * Declares a callback that receives a ConfigProcessModel through onEvent.
 */
package com.tuya.smart.activator.ui.kit.eventbus.event

import unnamed.ConfigProcessModel

interface BleWifiConfigProcessEvent {
    fun onEvent(configModel: unnamed.ConfigProcessModel)
}
