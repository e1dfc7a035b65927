/*
 * Defines a device type holding a single Locator trait, created by a Matter device-type factory
 * keyed to a fixed Id. The private Factory finds the Locator in the incoming trait map, builds
 * metadata from the traits it found, and keeps the Locator, or null, in GoogleTraits. The
 * companion object is the public face of that factory and is returned by each instance's
 * `factory`. equals consults the base class first, then GoogleTraits and metadata.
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

/** Clothing device with a locator. */
class GoogleClothingDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Every instance returns the same companion object here.
   */
  override val factory: DeviceTypeFactory<GoogleClothingDevice> = GoogleClothingDevice

  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.locator)

  override fun equals(other: Any?): Boolean {
    // Base-class equality must hold before any of the checks below are reached.
    if (!super.equals(other)) {
      return false
    }
    return when {
      this === other -> true
      other !is GoogleClothingDevice -> false
      googleTraits != other.googleTraits -> false
      other.metadata != metadata -> false
      else -> true
    }
  }

  override fun hashCode(): Int {
    // The hash ignores metadata yet matches equals, because equal devices carry equal
    // googleTraits; with no locator this gives 1 + 1 = 2.
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "GoogleClothingDevice(metadata=$metadata,googleTraits=${googleTraits}(locator=${googleTraits.locator},),)"
  }

  /** The traits held by the device. */
  class GoogleTraits(val locator: Locator?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }
      return locator == other.locator
    }

    override fun hashCode(): Int {
      // A null locator contributes 0, so the result is 1.
      return (locator?.hashCode() ?: 0) + 1
    }

    override fun toString(): String {
      return "GoogleTraits(locator=$locator,)"
    }
  }

  /** A factory for creating [GoogleClothingDevice] objects. */
  companion object : DeviceTypeFactory<GoogleClothingDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleClothingDevice>(
      Id("home.matter.6006.types.010c"),
      listOf(Locator),
    ) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleClothingDevice {
      // Empty when no Locator is in the map, so the metadata builder sees an empty list instead of
      // a null entry.
      val supportedTraits = listOfNotNull(traits.findTrait(Locator))
      // Same lookup as above; locator stays null if the map lacks it.
      val requiredTraits = GoogleTraits(locator = traits.findTrait(Locator))
      return GoogleClothingDevice(
        metadata = metadataBuilder(supportedTraits),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = requiredTraits,
      )
    }
  }
}
