/*
 * Models a device type carrying one OpenClose trait, produced by a Matter device-type factory tied
 * to a fixed Id. Creation flows through the private Factory: it looks up OpenClose in the given
 * trait map, builds metadata from whatever was found, and stores the trait, or null, in
 * GoogleTraits. The companion object wraps that factory and is what `factory` returns on every
 * instance. equals defers to the base class first, then compares GoogleTraits and metadata.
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

/** A closet device with an open/close trait. */
class GoogleClosetDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Points at the companion object, so all instances share one factory.
   */
  override val factory: DeviceTypeFactory<GoogleClosetDevice> = GoogleClosetDevice

  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.openClose)

  override fun equals(other: Any?): Boolean {
    // If the base-class equality fails, the result is false before even the identity check runs.
    if (!super.equals(other)) {
      return false
    }
    return when {
      this === other -> true
      other !is GoogleClosetDevice -> false
      googleTraits != other.googleTraits -> false
      other.metadata != metadata -> false
      else -> true
    }
  }

  override fun hashCode(): Int {
    // Only googleTraits feeds the hash; metadata is skipped, which stays consistent with equals
    // since equal devices have equal googleTraits. Example: missing trait gives 1, then 2 here.
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "GoogleClosetDevice(metadata=$metadata,googleTraits=${googleTraits}(openClose=${googleTraits.openClose},),)"
  }

  /** The traits held by the device. */
  class GoogleTraits(val openClose: OpenClose?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }
      return openClose == other.openClose
    }

    override fun hashCode(): Int {
      // Null maps to 0 before adding 1, so an absent trait yields 1.
      return (openClose?.hashCode() ?: 0) + 1
    }

    override fun toString(): String {
      return "GoogleTraits(openClose=$openClose,)"
    }
  }

  /** A factory for creating [GoogleClosetDevice] objects. */
  companion object : DeviceTypeFactory<GoogleClosetDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleClosetDevice>(
      Id("home.matter.6006.types.010b"),
      listOf(OpenClose),
    ) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleClosetDevice {
      // Yields an empty list when OpenClose is absent from the map; that list decides what
      // metadata is built from.
      val supportedTraits = listOfNotNull(traits.findTrait(OpenClose))
      // Repeats the same lookup, so openClose is null whenever the list above is empty.
      val requiredTraits = GoogleTraits(openClose = traits.findTrait(OpenClose))
      return GoogleClosetDevice(
        metadata = metadataBuilder(supportedTraits),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = requiredTraits,
      )
    }
  }
}
