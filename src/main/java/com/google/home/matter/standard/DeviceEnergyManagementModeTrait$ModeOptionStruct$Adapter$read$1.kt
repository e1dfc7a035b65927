/*
 * Singleton that yields a new default DeviceEnergyManagementMode ModeTagStruct on every
 * invocation.
 */
package com.google.home.matter.standard

internal object DeviceEnergyManagementModeDefaultModeTagStruct : () -> DeviceEnergyManagementModeTrait.ModeTagStruct {
  override fun invoke(): DeviceEnergyManagementModeTrait.ModeTagStruct {
    return DeviceEnergyManagementModeTrait.ModeTagStruct()
  }
}
