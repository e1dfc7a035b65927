/*
 * Models a router device type whose capabilities are three optional Google traits: network
 * control, reboot and software update. The private Factory object builds an instance from a map of
 * resolved traits. It is keyed by a Matter device type id and the three trait factories, and the
 * companion object exposes it as this type's factory. Each instance keeps its traits in a
 * GoogleTraits holder, which drives the traits set, equality, hashing and the string form.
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

public class GoogleRouterDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  public override val factory: DeviceTypeFactory<GoogleRouterDevice> = GoogleRouterDevice

  /**
   * Absent traits are dropped, so if only reboot was resolved the set holds just that one trait.
   */
  public override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.networkControl, googleTraits.reboot, googleTraits.softwareUpdate)

  public override fun equals(other: Any?): Boolean {
    // The base class check runs first, so two routers with equal traits and metadata still differ
    // if DeviceType.equals rejects them.
    if (!super.equals(other)) return false
    return when {
      this === other -> true
      other !is GoogleRouterDevice -> false
      else -> when {
        googleTraits != other.googleTraits -> false
        other.metadata != metadata -> false
        else -> true
      }
    }
  }

  /**
   * Metadata is left out of the hash, which stays consistent because equal devices must also have
   * equal trait holders.
   */
  public override fun hashCode(): Int = 1 + googleTraits.hashCode()

  public override fun toString(): String = "GoogleRouterDevice(metadata=$metadata,googleTraits=$googleTraits(networkControl=${googleTraits.networkControl},reboot=${googleTraits.reboot},softwareUpdate=${googleTraits.softwareUpdate},),)"

  /**
   * Associates the Google Router DeviceType with a set of Google traits. This DeviceType
   * can be instantiated using this class.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleRouterDevice>(
    Id("home.matter.6006.types.0137"),
    listOf(
      NetworkControl,
      Reboot,
      SoftwareUpdate,
    ),
  ) {
    public override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleRouterDevice {
      // Each trait is looked up twice. This list goes to metadataBuilder in the order network
      // control, reboot, software update, with missing ones dropped. The holder below keeps
      // missing ones as null.
      val traitList = listOfNotNull(
        traits.findTrait(NetworkControl),
        traits.findTrait(Reboot),
        traits.findTrait(SoftwareUpdate),
      )

      val googleTraits = GoogleTraits(
        networkControl = traits.findTrait(NetworkControl),
        reboot = traits.findTrait(Reboot),
        softwareUpdate = traits.findTrait(SoftwareUpdate),
      )

      return GoogleRouterDevice(
        metadataBuilder(traitList),
        traitProvider,
        eventProvider,
        googleTraits,
      )
    }
  }

  public class GoogleTraits(public val networkControl: NetworkControl?, public val reboot: Reboot?, public val softwareUpdate: SoftwareUpdate?) {
    public override fun equals(other: Any?): Boolean = when {
      this === other -> true
      other !is GoogleTraits -> false
      else -> when {
        networkControl != other.networkControl -> false
        reboot != other.reboot -> false
        softwareUpdate != other.softwareUpdate -> false
        else -> true
      }
    }

    /**
     * A null trait adds 0 through Kotlin's nullable hashCode, so a holder with no traits hashes to
     * 1.
     */
    public override fun hashCode(): Int = 1 + networkControl.hashCode() + reboot.hashCode() + softwareUpdate.hashCode()

    public override fun toString(): String = "GoogleTraits(networkControl=$networkControl,reboot=$reboot,softwareUpdate=$softwareUpdate,)"
  }

  public companion object : DeviceTypeFactory<GoogleRouterDevice>(Factory)
}
