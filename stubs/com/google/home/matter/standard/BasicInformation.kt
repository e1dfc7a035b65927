// Stand-in for the home SDK's Basic Information cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.calverex.smart.google.home: the node's
// identity under the short names they call (z vendor id, P product id, a0 vendor name, I0 product
// name, v software version, Y its text). The stand-in SDK finds no devices.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory

public interface BasicInformation : Trait {
  public fun z(): UShort?

  public fun P(): UShort?

  public fun a0(): String?

  public fun I0(): String?

  public fun v(): UInt?

  public fun Y(): String?

  public companion object : TraitFactory<BasicInformation>(StandardTraitFactory(0x0028))
}
