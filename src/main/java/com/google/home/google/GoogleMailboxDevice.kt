/*
 * Builds a device type around a single optional OpenClose trait, with creation routed through a
 * private Matter factory exposed by the companion object. During creation the factory searches the
 * trait map for OpenClose, passes any match to the metadata builder, and keeps the same value in a
 * GoogleTraits holder. Reading traits returns that value as a set, which is empty when OpenClose
 * was absent, and equality compares the base class, the holder and the metadata.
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

public class GoogleMailboxDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleMailboxDevice> = GoogleMailboxDevice

  override val traits: Set<Trait>
    get(): Set<Trait> = setOfNotNull(googleTraits.openClose)

  /**
   * Wraps the OpenClose found by the factory; null means the map had none.
   */
  public class GoogleTraits(public val openClose: OpenClose?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }
      if (openClose != other.openClose) return false

      return true
    }

    override fun hashCode(): Int {
      // Null maps to 0 before the increment, so an empty holder hashes to 1.
      var result = openClose?.hashCode() ?: 0
      result += 1
      return result
    }

    override fun toString(): String = buildString {
      append("GoogleTraits(openClose=")
      append(openClose)
      append(",)")
    }
  }

  override fun equals(other: Any?): Boolean {
    // Any mismatch in the base class comparison returns false before the holder or metadata are
    // compared.
    if (!super.equals(other)) {
      return false
    }
    if (this === other) return true
    if (other !is GoogleMailboxDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    var result = googleTraits.hashCode()
    result += 1
    return result
  }

  override fun toString(): String = buildString {
    append("GoogleMailboxDevice(metadata=")
    append(metadata)
    append(",googleTraits=")
    append(googleTraits)
    // The OpenClose value appears twice in the output: once inside the holder's own text and again
    // here.
    append("(openClose=")
    append(googleTraits.openClose)
    append(",),)")
  }

  public companion object : DeviceTypeFactory<GoogleMailboxDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleMailboxDevice>(
      Id.checkId("home.matter.6006.types.0128"), listOf(OpenClose),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleMailboxDevice {
      // Holds zero or one trait, depending on whether OpenClose was found.
      val deviceTraits =
        listOfNotNull(
          traits.findTrait(OpenClose),
        )
      val googleTraits =
          GoogleTraits(
            traits.findTrait(OpenClose),
          )
      return GoogleMailboxDevice(
        metadataBuilder(deviceTraits),
        traitProvider,
        eventProvider,
        googleTraits,
      )
    }
  }
}
