// Stand-in for the home SDK's Identify cluster trait, which the first commit lacks (no registry
// serves the SDK): the trait's factory, which the SDK's own device types list (the first commit's
// ColorDimmerSwitchDevice). The stand-in SDK finds no devices.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory

public interface Identify : Trait {
  public companion object : TraitFactory<Identify>(StandardTraitFactory(0x0003))
}
