// Stand-in for the home SDK's Matter Dimmer Switch device type, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.calverex.smart.google.home, which match devices
// by it: its factory names the Matter device type and its traits. The stand-in SDK finds no
// devices, so none is made.
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Trait
import com.google.home.TraitProvider

public class DimmerSwitchDevice(
  override val metadata: DeviceType.Metadata,
  override val traits: Collection<Trait>,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<out DeviceType>
    get() = Companion

  public companion object : DeviceTypeFactory<DimmerSwitchDevice>(StandardDeviceTypeFactory(0x0104) { listOf() })
}
