/*
 * Models a device type whose only trait is a Timer, built by a Matter device-type factory
 * registered under a fixed Id. The private Factory looks the Timer up in the supplied trait map,
 * hands the found traits to the metadata builder, and wraps the Timer, or null, in GoogleTraits.
 * The companion object exposes that factory, and each instance points back to it through
 * `factory`. Equality runs the base-class check first, then compares GoogleTraits and metadata.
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

/** A clockradio device with a timer. */
class GoogleClockradioDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * The companion object is the factory itself, so every instance reports the same shared object.
   */
  override val factory: DeviceTypeFactory<GoogleClockradioDevice> = GoogleClockradioDevice

  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.timer)

  override fun equals(other: Any?): Boolean {
    // The base-class comparison gates everything; the checks below run only once it passes.
    if (!super.equals(other)) {
      return false
    }
    return when {
      this === other -> true
      other !is GoogleClockradioDevice -> false
      googleTraits != other.googleTraits -> false
      other.metadata != metadata -> false
      else -> true
    }
  }

  override fun hashCode(): Int {
    // Metadata is left out of the hash, which still agrees with equals because equal devices have
    // equal googleTraits; with no timer, GoogleTraits hashes to 1 and the device to 2.
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "GoogleClockradioDevice(metadata=$metadata,googleTraits=${googleTraits}(timer=${googleTraits.timer},),)"
  }

  /** The traits held by the device. */
  class GoogleTraits(val timer: Timer?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }
      return timer == other.timer
    }

    override fun hashCode(): Int {
      // A null timer counts as 0, so GoogleTraits(null) hashes to 1.
      return (timer?.hashCode() ?: 0) + 1
    }

    override fun toString(): String {
      return "GoogleTraits(timer=$timer,)"
    }
  }

  /** A factory for creating [GoogleClockradioDevice] objects. */
  companion object : DeviceTypeFactory<GoogleClockradioDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleClockradioDevice>(
      Id("home.matter.6006.types.010a"),
      listOf(Timer),
    ) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleClockradioDevice {
      // listOfNotNull gives an empty list when the map has no Timer, so the metadata builder never
      // receives a null entry.
      val supportedTraits = listOfNotNull(traits.findTrait(Timer))
      val requiredTraits = GoogleTraits(timer = traits.findTrait(Timer))
      return GoogleClockradioDevice(
        metadata = metadataBuilder(supportedTraits),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = requiredTraits,
      )
    }
  }
}
