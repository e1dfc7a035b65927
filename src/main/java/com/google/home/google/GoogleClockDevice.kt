/*
 * Models a clock device type whose only trait is a Timer that may be absent. Instances are built
 * through a private Factory that the companion object wraps. The factory looks Timer up in the
 * supplied trait map, gives the metadata builder a list holding it when it is present, and stores
 * the lookup in GoogleTraits. The traits property exposes it again as a set of zero or one
 * element. Equality checks the base class, the holder and the metadata, and the hash comes from
 * the holder alone.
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

/**
 * High level clock device type based on a Matter device type.
 */
public class GoogleClockDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<GoogleClockDevice> = GoogleClockDevice

  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.timer)

  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleClockDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * With a null timer the holder hashes to 1 and this returns 2. Metadata is left out, which stays
   * consistent with equals because equal devices share equal holders.
   */
  override fun hashCode(): Int {
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String {
    // Prints the holder's own toString and then repeats its field, so a null timer gives
    // GoogleTraits(timer=null,)(timer=null,).
    return "GoogleClockDevice(metadata=$metadata,googleTraits=$googleTraits(timer=${googleTraits.timer},),)"
  }

  /** The Google traits of this device type. */
  class GoogleTraits internal constructor(val timer: Timer?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (timer != other.timer) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = result + (timer?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return buildString {
        append("GoogleTraits(")
        append("timer=")
        append(timer)
        append(",)")
      }
    }
  }

  companion object : DeviceTypeFactory<GoogleClockDevice>(Factory)

  /** Factory for creating [GoogleClockDevice] instances. */
  private object Factory :
    MatterDeviceTypeFactory<GoogleClockDevice>(Id("home.matter.6006.types.0109"), listOf(Timer)) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleClockDevice {
      return GoogleClockDevice(
        metadata = metadataBuilder(listOfNotNull(traits.findTrait(Timer))),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(timer = traits.findTrait(Timer)),
      )
    }
  }
}
