/*
 * Receives simulated orientation changes; landscape is true when switching to landscape.
 */
package com.tuya.smart.camera.base.pad

interface FakeConfigurator {

    fun fakeConfigurationChanged(landscape: Boolean)
}
