/*
 * Models a door as a device type with an optional OpenClose trait in GoogleTraits and an optional
 * DoorLock trait in StandardTraits. The private Factory backs the companion DeviceTypeFactory. Its
 * createDeviceType looks each trait up by its factory and passes those present to metadataBuilder
 * in DoorLock-then-OpenClose order. It then wraps the same lookups into the two groups. The traits
 * property, equals, hashCode and toString are all derived from those groups, and equals and
 * toString also use metadata.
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
import com.google.home.matter.standard.DoorLock

/**
 * A Google door device containing traits
 *
 * @property metadata The metadata information about the device
 *
 * @constructor Create [GoogleDoorDevice] class.
 */
public class GoogleDoorDevice
public constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  public companion object : DeviceTypeFactory<GoogleDoorDevice>(Factory)

  // Refers to the companion object, so every instance reports the same factory, which is built on
  // Factory.
  public override val factory: DeviceTypeFactory<GoogleDoorDevice>
    get() = GoogleDoorDevice

  // Absent traits are skipped, so a door that has only a lock yields a one-element set.
  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.openClose, standardTraits.doorLock)

  private object Factory :
    MatterDeviceTypeFactory<GoogleDoorDevice>(
      Id("home.matter.6006.types.0112"),
      listOf(DoorLock, OpenClose),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleDoorDevice {
      // The order follows the Factory's trait list. A missing trait is dropped rather than leaving
      // a gap, so if only OpenClose is found, metadataBuilder receives a single-element list.
      val orderedTraits = listOfNotNull(traits.findTrait(DoorLock), traits.findTrait(OpenClose))
      return GoogleDoorDevice(
        metadataBuilder(orderedTraits),
        traitProvider,
        eventProvider,
        googleTraits =
          GoogleTraits(
            openClose = traits.findTrait(OpenClose),
          ),
        standardTraits =
          StandardTraits(
            doorLock = traits.findTrait(DoorLock),
          ),
      )
    }
  }

  public override fun equals(other: Any?): Boolean {
    // The DeviceType comparison runs first, so even an identical reference must pass it before the
    // identity shortcut below.
    if (!super<DeviceType>.equals(other)) return false
    if (this === other) return true

    if (other !is GoogleDoorDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (metadata != other.metadata) return false

    return true
  }

  // Adds the two group hashes to 1 and leaves metadata out. Equal devices have equal groups, so
  // they still hash alike. With both traits null, each group hashes to 1, giving 1 + 1 + 1 = 3.
  public override fun hashCode(): Int {
    var result = 1
    result = result + googleTraits.hashCode()
    result = result + standardTraits.hashCode()
    return result
  }

  // Prints each group's own toString, then repeats its field inline, ending every entry with a
  // comma.
  public override fun toString(): String =
    "GoogleDoorDevice(" +
      "metadata=$metadata," +
      "googleTraits=$googleTraits(" +
      "openClose=${googleTraits.openClose}," +
      ")," +
      "standardTraits=$standardTraits(" +
      "doorLock=${standardTraits.doorLock}," +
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
      // A null trait contributes 0, so an empty group hashes to 1.
      result = result + (openClose?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String = "GoogleTraits(" + "openClose=$openClose," + ")"
  }

  public class StandardTraits(public val doorLock: DoorLock?) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is StandardTraits) return false

      if (doorLock != other.doorLock) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = 1
      // Same scheme as GoogleTraits: a missing DoorLock leaves the result at 1.
      result = result + (doorLock?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String = "StandardTraits(" + "doorLock=$doorLock," + ")"
  }
}
