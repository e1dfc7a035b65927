/*
 * Callback that EnergyManagementServiceImpl calls with each dispatched visibility value.
 */
package com.tuya.smart.homepage.energy.management.api

interface VisibilityListener {
    fun onVisibilityChanged(visibility: Int)
}
