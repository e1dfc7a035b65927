/*
 * Models a Matter device type that can carry one trait, ElevatorControl. The private Factory looks
 * that trait up in the map it is given. It passes the trait, if found, to the metadata builder and
 * wraps it in GoogleTraits for the new device. The companion object exposes that factory, and the
 * factory property returns it from any instance. Equality, hashing and text output are built from
 * GoogleTraits and metadata.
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

public class GoogleElevatorDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * The set is rebuilt on each read from googleTraits. setOfNotNull drops a missing
   * ElevatorControl, so a device without it reports an empty set.
   */
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.elevatorControl,
      )

  /**
   * The type Id and the listed trait factories go to the superclass, and createDeviceType looks up
   * that same ElevatorControl factory in the traits map.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleElevatorDevice>(
    Id("home.matter.6006.types.0115"),
    listOf(
      ElevatorControl,
    ),
  ) {
    // The trait is looked up twice, once for the metadata list and once for GoogleTraits. When it
    // is absent, listOfNotNull gives the metadata builder an empty list, while GoogleTraits holds
    // null.
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleElevatorDevice =
      GoogleElevatorDevice(
        metadataBuilder(
          listOfNotNull(
            traits.findTrait(ElevatorControl),
          ),
        ),
        traitProvider,
        eventProvider,
        GoogleTraits(
          traits.findTrait(ElevatorControl),
        ),
      )
  }

  public companion object : DeviceTypeFactory<GoogleElevatorDevice>(Factory)
  override val factory: DeviceTypeFactory<GoogleElevatorDevice> = Companion

  /**
   * super.equals runs first, so a false from the base class decides the result even before the
   * identity shortcut. After that, both googleTraits and metadata must match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleElevatorDevice) return false

    if (googleTraits != other.googleTraits) return false

    if (other.metadata != this.metadata) return false
    return true
  }

  /**
   * Only googleTraits feeds the hash, which keeps equal devices hashing equally even though
   * metadata is left out. With no trait the result is 1 + 1 = 2.
   */
  override fun hashCode(): Int {
    var hashCodeValue = 1
    hashCodeValue = hashCodeValue + googleTraits.hashCode()
    return hashCodeValue
  }

  /**
   * googleTraits is printed through its own toString, and then its field is printed again inside
   * the parentheses that follow.
   */
  override fun toString(): String {
    return "GoogleElevatorDevice(" +
      "metadata=$metadata," +
      "googleTraits=$googleTraits(" +
      "elevatorControl=${googleTraits.elevatorControl}," +
      ")," +
      ")"
  }
  /**
   * elevatorControl is null when createDeviceType's lookup found no ElevatorControl.
   */
  public class GoogleTraits(
    public val elevatorControl: ElevatorControl?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (elevatorControl != other.elevatorControl) return false
      return true
    }

    /**
     * The hash starts at 1 and adds the trait's hash, or 0 for null, so an empty holder hashes to
     * 1.
     */
    override fun hashCode(): Int {
      var hashCodeValue = 1
      hashCodeValue = hashCodeValue + (elevatorControl?.hashCode() ?: 0)
      return hashCodeValue
    }

    override fun toString(): String {
      return "GoogleTraits(" +
        "elevatorControl=$elevatorControl," +
        ")"
    }
  }
}
