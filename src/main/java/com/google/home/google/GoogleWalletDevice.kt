/*
 * Models a device type holding one optional locator trait, read from the trait map under
 * Locator.S0 by a private factory that the companion wraps and the factory property returns. The
 * factory feeds the found trait, if any, to the metadata builder and stores it in a GoogleTraits
 * holder. That holder alone supplies the device's traits set and hash, while equality compares
 * both the holder and the metadata after the base class check.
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

class GoogleWalletDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.locator)

  override val factory: DeviceTypeFactory<GoogleWalletDevice> = Companion

  companion object : DeviceTypeFactory<GoogleWalletDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleWalletDevice>(
      Id("home.matter.6006.types.014a"),
      listOf(Locator.S0),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ) = GoogleWalletDevice(
      metadataBuilder(listOfNotNull(traits.findTrait(Locator.S0))),
      traitProvider,
      eventProvider,
      traits.googleTraits,
    )

    /**
     * Repeats the Locator.S0 lookup made for the metadata list, so the holder and the metadata are
     * built from the same map entry.
     */
    private val Map<TraitFactory<*>, Trait>.googleTraits: GoogleTraits
      get() = GoogleTraits(
        findTrait(Locator.S0),
      )
  }

  class GoogleTraits(
    val locator: Locator?,
  ) {
    override fun equals(other: Any?) = when {
      this === other -> true
      other !is GoogleTraits -> false
      locator != other.locator -> false

      else -> true
    }

    /**
     * A null locator counts as 0, so the hash is 1; otherwise it is the locator's hash plus 1.
     */
    override fun hashCode() =
      (locator?.hashCode() ?: 0) + 1

    override fun toString() =
      "GoogleTraits(locator=$locator,)"
  }

  @Suppress("CovariantEquals")
  override fun equals(other: Any?) = super.equals(other) && when {
    this === other -> true
    other !is GoogleWalletDevice -> false
    googleTraits != other.googleTraits -> false
    other.metadata != metadata -> false

    else -> true
  }

  override fun hashCode() =
    googleTraits.hashCode() + 1

  override fun toString() =
    "GoogleWalletDevice(metadata=$metadata,googleTraits=$googleTraits(locator=${googleTraits.locator},),)"
}
