/*
 * Models a device of one Matter device type that has at most one trait, a Locator, and is built
 * only through the companion factory. The private Factory receives a map of traits already found
 * for the device, looks up Locator in it, and passes the result both to the metadata builder and
 * into a GoogleTraits holder. The device then exposes that holder's non-null trait through traits.
 * Equality checks the base class, the holder and the metadata, while the hash uses only the
 * holder.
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

/** High level Matter Cat device. */
public class GoogleCatDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * The companion object is itself a DeviceTypeFactory, so the bare class name works as this
   * device's factory value.
   */
  override val factory: DeviceTypeFactory<GoogleCatDevice> = GoogleCatDevice

  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.locator)

  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleCatDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Metadata is left out of the hash, which still agrees with equals because equal devices must
   * have equal holders. With a null locator the holder hashes to 1, so this returns 2.
   */
  override fun hashCode(): Int {
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "GoogleCatDevice(metadata=$metadata,googleTraits=$googleTraits(locator=${googleTraits.locator},),)"
  }

  /** The Google traits of this device type. */
  public class GoogleTraits internal constructor(public val locator: Locator?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (locator != other.locator) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = result + (locator?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return buildString {
        append("GoogleTraits(")
        append("locator=")
        append(locator)
        append(",)")
      }
    }
  }

  companion object : DeviceTypeFactory<GoogleCatDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleCatDevice>(
      Id("home.matter.6006.types.0157"),
      listOf(Locator),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleCatDevice {
      return GoogleCatDevice(
        metadata = metadataBuilder(listOfNotNull(traits.findTrait(Locator))),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits =
          GoogleTraits(locator = traits.findTrait(Locator)),
      )
    }
  }
}
