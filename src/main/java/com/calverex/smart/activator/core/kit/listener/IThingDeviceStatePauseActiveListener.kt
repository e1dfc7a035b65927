package com.calverex.smart.activator.core.kit.listener

import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean

/** A pairing's listener that also hears the pairing pause to wait for other Wi-Fi values. */
interface IThingDeviceStatePauseActiveListener : IThingDeviceActiveListener {

    fun onActiveStatePause(pauseStateBean: ThingActivatorPauseStateBean)
}
