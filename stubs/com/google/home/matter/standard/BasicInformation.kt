// Stand-in for the home SDK's Basic Information cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.calverex.smart.google.home: the node's
// identity, read through the trait's attributes (BasicInformationTrait.Attributes). The stand-in SDK
// finds no devices.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory

public interface BasicInformation : Trait, BasicInformationTrait.Attributes {
  public companion object : TraitFactory<BasicInformation>(StandardTraitFactory(0x0028))
}
