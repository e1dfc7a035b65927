/*
 * Models a drawer as a device type with a single optional OpenClose trait held in GoogleTraits.
 * The private Factory backs the companion DeviceTypeFactory. It looks OpenClose up in the supplied
 * trait map, passes it to metadataBuilder as a list of zero or one elements, and stores the same
 * lookup in GoogleTraits. The traits property, equals and hashCode are derived from that group.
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

public class GoogleDrawerDevice
public constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  public companion object : DeviceTypeFactory<GoogleDrawerDevice>(Factory)

  public override val factory: DeviceTypeFactory<GoogleDrawerDevice>
    get() = GoogleDrawerDevice

  // Empty when OpenClose was not found, otherwise a single-element set.
  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.openClose)

  private object Factory :
    MatterDeviceTypeFactory<GoogleDrawerDevice>(
      Id("home.matter.6006.types.0114"),
      listOf(OpenClose),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleDrawerDevice {
      // Yields an empty list when the map lacks OpenClose, so metadataBuilder may receive no
      // traits at all.
      val orderedTraits = listOfNotNull(traits.findTrait(OpenClose))
      return GoogleDrawerDevice(
        metadataBuilder(orderedTraits),
        traitProvider,
        eventProvider,
        googleTraits =
          GoogleTraits(
            openClose = traits.findTrait(OpenClose),
          ),
      )
    }
  }

  public override fun equals(other: Any?): Boolean {
    // DeviceType equality must hold before the identity shortcut is reached.
    if (!super<DeviceType>.equals(other)) return false
    if (this === other) return true

    if (other !is GoogleDrawerDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (metadata != other.metadata) return false

    return true
  }

  // Leaves metadata out. With openClose null, the group hashes to 1 and the device to 2.
  public override fun hashCode(): Int {
    var result = 1
    result = result + googleTraits.hashCode()
    return result
  }

  // Prints the group's toString followed by its field inline, with every entry ending in a comma.
  public override fun toString(): String =
    "GoogleDrawerDevice(" +
      "metadata=$metadata," +
      "googleTraits=$googleTraits(" +
      "openClose=${googleTraits.openClose}," +
      ")," +
      ")"

  public class GoogleTraits(public val openClose: OpenClose?) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is GoogleTraits) return false

      if (openClose != other.openClose) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = 1
      result = result + (openClose?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String = "GoogleTraits(" + "openClose=$openClose," + ")"
  }
}
