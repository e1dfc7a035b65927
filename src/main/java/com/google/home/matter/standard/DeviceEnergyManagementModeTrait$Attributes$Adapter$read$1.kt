/*
 * Singleton that yields a new default DeviceEnergyManagementMode ModeOptionStruct whenever it is
 * invoked.
 */
package com.google.home.matter.standard

internal object DeviceEnergyManagementModeDefaultModeOptionStruct : () -> DeviceEnergyManagementModeTrait.ModeOptionStruct {
  override fun invoke(): DeviceEnergyManagementModeTrait.ModeOptionStruct {
    return DeviceEnergyManagementModeTrait.ModeOptionStruct()
  }
}
