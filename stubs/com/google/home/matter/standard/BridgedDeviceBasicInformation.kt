// Stand-in for the home SDK's Bridged Device Basic Information cluster trait, which the first
// commit lacks (no registry serves the SDK), written from its callers in
// com.calverex.smart.google.home: a bridged node's identity, read through the trait's attributes
// (BridgedDeviceBasicInformationTrait.Attributes). The stand-in SDK finds no devices.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory

public interface BridgedDeviceBasicInformation : Trait, BridgedDeviceBasicInformationTrait.Attributes {
  public companion object : TraitFactory<BridgedDeviceBasicInformation>(StandardTraitFactory(0x0039))
}
