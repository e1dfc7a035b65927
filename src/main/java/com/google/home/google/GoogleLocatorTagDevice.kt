/*
 * Defines a device type whose only trait is an optional Locator, created through a private Matter
 * factory that the companion object wraps. The factory looks Locator up in the supplied trait map,
 * hands what it finds to the metadata builder and stores the same lookup in a GoogleTraits holder.
 * The traits property reads back from that holder, so a device without Locator reports an empty
 * set.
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

public class GoogleLocatorTagDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleLocatorTagDevice> = GoogleLocatorTagDevice

  override val traits: Set<Trait>
    get(): Set<Trait> = setOfNotNull(googleTraits.locator)

  /**
   * Holds the looked-up Locator, which is null when the trait map lacked it.
   */
  public class GoogleTraits(public val locator: Locator?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }
      if (locator != other.locator) return false

      return true
    }

    override fun hashCode(): Int {
      // A null locator hashes as 0, giving 0 + 1 = 1.
      var result = locator?.hashCode() ?: 0
      result += 1
      return result
    }

    override fun toString(): String = buildString {
      append("GoogleTraits(locator=")
      append(locator)
      append(",)")
    }
  }

  override fun equals(other: Any?): Boolean {
    // The base class check runs before the identity shortcut, so its result decides first.
    if (!super.equals(other)) {
      return false
    }
    if (this === other) return true
    if (other !is GoogleLocatorTagDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Metadata stays out of the hash, yet equal devices still hash alike because equality requires
    // equal holders.
    var result = googleTraits.hashCode()
    result += 1
    return result
  }

  override fun toString(): String = buildString {
    append("GoogleLocatorTagDevice(metadata=")
    append(metadata)
    append(",googleTraits=")
    append(googleTraits)
    append("(locator=")
    append(googleTraits.locator)
    append(",),)")
  }

  public companion object : DeviceTypeFactory<GoogleLocatorTagDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleLocatorTagDevice>(
      Id.checkId("home.matter.6006.types.0156"), listOf(Locator),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleLocatorTagDevice {
      // The list is empty when Locator is missing, so the metadata builder then sees no traits.
      val deviceTraits =
        listOfNotNull(
          traits.findTrait(Locator),
        )
      val googleTraits =
          GoogleTraits(
            traits.findTrait(Locator),
          )
      return GoogleLocatorTagDevice(
        metadataBuilder(deviceTraits),
        traitProvider,
        eventProvider,
        googleTraits,
      )
    }
  }
}
