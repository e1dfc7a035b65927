/*
 * Defines a single callback that receives one configuration process event model.
 */
package com.tuya.smart.deviceconfig.base.eventbus.event

import com.tuya.smart.bleconfig.event.type.ConfigProcessEventModel

interface BleWifiConfigProcessEvent {

    fun onEvent(event: ConfigProcessEventModel)
}
