// Stand-in for the home SDK's Bridged Device Basic Information cluster trait, which the first
// commit lacks (no registry serves the SDK), written from its callers in
// com.calverex.smart.google.home: a bridged node's identity under the short names they call (z
// vendor id, a0 vendor name, I0 product name, v software version, Y its text). The stand-in SDK
// finds no devices.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory

public interface BridgedDeviceBasicInformation : Trait {
  public fun z(): UShort?

  public fun a0(): String?

  public fun I0(): String?

  public fun v(): UInt?

  public fun Y(): String?

  public companion object : TraitFactory<BridgedDeviceBasicInformation>(StandardTraitFactory(0x0039))
}
