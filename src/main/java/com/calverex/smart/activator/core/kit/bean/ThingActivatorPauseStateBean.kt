package com.calverex.smart.activator.core.kit.bean

/** A paused pairing as its listener hears it: the device's uuid, the stage reached and its status. */
data class ThingActivatorPauseStateBean(val uuid: String, val configStage: Int, val status: Int)
