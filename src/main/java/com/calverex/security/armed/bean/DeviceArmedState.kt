package com.calverex.security.armed.bean

/** How many devices were asked to take a mode and how many took it: the older security app's bean. */
typealias DeviceArmedState = com.tuya.security.armed.bean.DeviceArmedState
