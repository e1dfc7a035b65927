/*
 * Singleton function object that returns a new default DescriptorTrait.DeviceTypeStruct on each
 * call.
 */
package com.google.home.matter.standard

internal object DefaultDeviceTypeStruct : () -> DescriptorTrait.DeviceTypeStruct {
  override fun invoke(): DescriptorTrait.DeviceTypeStruct {
    return DescriptorTrait.DeviceTypeStruct()
  }
}
