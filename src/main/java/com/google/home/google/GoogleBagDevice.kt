/*
 * Models a Matter-based device type whose only trait is an optional Locator, kept in a
 * GoogleTraits holder. The private Factory, reached through the companion object, looks the
 * Locator up in the discovered trait map, passes the traits it found to the metadata builder and
 * constructs the device. The traits property then exposes the Locator as a set of zero or one
 * element.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

public class GoogleBagDevice(
  public override val metadata: Metadata,
  internalTraitProvider: TraitProvider,
  internalEventProvider: HasEvents,
  internal val googleTraits: GoogleTraits,
) : DeviceType(internalTraitProvider, internalEventProvider) {
  public class GoogleTraits(
    public val locator: Locator?,
  )  {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is GoogleTraits) return false

      if (this.locator != other.locator) return false

      return true
    }

    public override fun hashCode(): Int {
      // A null Locator hashes as 0, so the holder hashes to 1 when no Locator is present.
      var result  = (locator?.hashCode() ?: 0) + 1
      return result  
    }

    public override fun toString(): String {
      return """GoogleTraits(locator=${locator},)"""
    }
  }

  /**
   * The [Factory] used to create the device.
   */
  override val factory: DeviceTypeFactory<GoogleBagDevice> = GoogleBagDevice


  /**
   * The set of traits that are part of this device.
   */
  override val traits: Set<Trait>
    get() = setOfNotNull(
    googleTraits.locator
    )

  /**
   * Delegating to Factory lets the class name act as its own factory, as the factory property
   * relies on.
   */
  public companion object : DeviceTypeFactory<GoogleBagDevice>(Factory)

  /**
   * Registers under this Id with Locator as the only trait factory the device type declares.
   */
  private object  Factory : MatterDeviceTypeFactory<GoogleBagDevice>(Id("home.matter.6006.types.0103"),
          listOf(Locator)) {
    override fun createDeviceType(
     traits: Map<TraitFactory<*>, Trait>,
     metadataBuilder: (List<Trait>) -> Metadata,
     internalTraitProvider: TraitProvider,
     internalEventProvider: HasEvents,
    ): GoogleBagDevice {
      // Holds one element when the Locator is found and is empty otherwise, and metadataBuilder
      // receives it in either case.
      val extraTraits = listOfNotNull(
        traits.findTrait(Locator))
      val googleTraits = GoogleTraits(
        traits.findTrait(Locator)
      )

      return GoogleBagDevice(
        metadata = metadataBuilder(extraTraits),
        internalTraitProvider = internalTraitProvider,
        internalEventProvider = internalEventProvider,
        googleTraits = googleTraits,
      )
    }
  }

  /**
   * The superclass comparison must pass before the holder and the metadata are checked.
   */
  public override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) return true

    if (other !is GoogleBagDevice) return false

    if (this.googleTraits != other.googleTraits) return false
    if (other.metadata != this.metadata) return false

    return true
  }

  /**
   * Metadata is left out of the hash, which stays consistent with equals because equal devices
   * have equal holders, for example a device with no Locator hashes to 1 + 1 = 2.
   */
  public override fun hashCode(): Int {
    var result  = 1
    result += googleTraits.hashCode()
    return result  
  }

  public override fun toString(): String {
    return """GoogleBagDevice(metadata=${metadata},googleTraits=${googleTraits}(locator=${googleTraits.locator},),)"""
  }
}
