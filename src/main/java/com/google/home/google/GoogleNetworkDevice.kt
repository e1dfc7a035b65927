/*
 * Models a network device type whose optional capabilities are the NetworkControl, Reboot and
 * SoftwareUpdate traits. The private Factory receives a map from trait factories to trait
 * instances and looks up each of the three traits. It hands the found ones to the supplied
 * metadata builder and stores the same lookups in a GoogleTraits holder. The companion exposes
 * that Factory as the type's DeviceTypeFactory, and each instance's factory property points back
 * at the companion. The traits set, equality, hashing and string form are all derived from the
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

/**
 * Network device type.
 *
 * @property metadata Device type metadata
 * @property googleTraits Google-specific traits data
 */
public class GoogleNetworkDevice
internal constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Traits that were not found are null in the holder and setOfNotNull drops them, so a device
  // with only Reboot yields a one-element set.
  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.networkControl, googleTraits.reboot, googleTraits.softwareUpdate)

  override val factory: DeviceTypeFactory<GoogleNetworkDevice> =
    GoogleNetworkDevice

  // A device is equal only when the base DeviceType comparison passes first and both the trait
  // holder and the metadata then match.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleNetworkDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (metadata != other.metadata) return false

    return true
  }

  // Metadata is left out of the hash, but equal devices always have equal holders, so their hashes
  // still agree.
  override fun hashCode(): Int {
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String =
    "GoogleNetworkDevice(metadata=$metadata," +
      "googleTraits=$googleTraits(networkControl=${googleTraits.networkControl}," +
      "reboot=${googleTraits.reboot}," +
      "softwareUpdate=${googleTraits.softwareUpdate}," +
      "),)"

  public class GoogleTraits(
    public val networkControl: NetworkControl?,
    public val reboot: Reboot?,
    public val softwareUpdate: SoftwareUpdate?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (networkControl != other.networkControl) return false
      if (reboot != other.reboot) return false
      if (softwareUpdate != other.softwareUpdate) return false

      return true
    }

    /**
     * Each null trait counts as 0 and the sum is raised by 1; for example, a holder with all three
     * traits null hashes to 0 + 1 + 0 + 0 = 1.
     */
    override fun hashCode(): Int {
      var result = networkControl?.hashCode() ?: 0
      result += 1
      return result + (reboot?.hashCode() ?: 0) + (softwareUpdate?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "GoogleTraits(" +
          "networkControl=$networkControl," +
          "reboot=$reboot," +
          "softwareUpdate=$softwareUpdate," +
          ")"
  }

  // Callers use the class name itself as the factory, which delegates to the private Factory
  // object.
  public companion object : DeviceTypeFactory<GoogleNetworkDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleNetworkDevice>(
      Id("home.matter.6006.types.0164"),
      listOf(NetworkControl.Companion, Reboot.Companion, SoftwareUpdate.Companion),
    ) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleNetworkDevice {
      // If a lookup returns null, listOfNotNull drops it here, so the metadata builder sees only
      // present traits, in the order NetworkControl, Reboot, SoftwareUpdate.
      val filteredTraits = listOfNotNull(
        traits.findTrait(NetworkControl.Companion),
        traits.findTrait(Reboot.Companion),
        traits.findTrait(SoftwareUpdate.Companion),
      )

      // Unlike the metadata list, the holder keeps a null in the slot of each missing trait.
      val googleTraits = GoogleNetworkDevice.GoogleTraits(
        traits.findTrait(NetworkControl.Companion),
        traits.findTrait(Reboot.Companion),
        traits.findTrait(SoftwareUpdate.Companion),
      )

      return GoogleNetworkDevice(
        metadataBuilder(filteredTraits),
        traitProvider,
        eventProvider,
        googleTraits,
      )
    }
  }
}
