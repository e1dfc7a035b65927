package com.calverex.smart.homepage.simple

/**
 * Told when the automatic scan has found devices while the home page is on screen.
 */
interface DeviceReady {
    fun onDeviceReady()
}
