/*
 * Models a Matter device type that carries no traits. Its private Factory is exposed through the
 * companion object, has an empty trait list, and ignores the trait map when building. It hands
 * metadataBuilder an empty list, so the device's identity rests on its metadata and on the
 * base-class equality.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** A class that represents the matter window_covering_controller device type. */
internal class WindowCoveringControllerDevice
internal constructor(
  metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {

  override val metadata: DeviceType.Metadata = metadata

  override val factory: DeviceTypeFactory<WindowCoveringControllerDevice> = WindowCoveringControllerDevice

  // The empty listOf() means this factory declares no traits for the device type.
  private object Factory :
    MatterDeviceTypeFactory<WindowCoveringControllerDevice>(
      Id("home.matter.0000.types.0203"),
      listOf(),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): WindowCoveringControllerDevice {
      // An empty list is passed since no traits can be present; the traits map is
      // ignored.
      return WindowCoveringControllerDevice(
        metadataBuilder(emptyList()),
        traitProvider,
        eventProvider,
      )
    }
  }

  companion object : DeviceTypeFactory<WindowCoveringControllerDevice>(Factory)

  // setOfNotNull with no arguments always returns an empty set.
  override val traits: Set<Trait>
    get() = setOfNotNull(
      )

  override fun toString(): String = "WindowCoveringControllerDevice(metadata=$metadata,)"

  // Equality comes down to super.equals plus a metadata comparison, since the device has no traits
  // to compare.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is WindowCoveringControllerDevice) return false

    if (other.metadata != metadata) return false

    return true
  }

  // Every instance hashes to 1, so telling devices apart relies entirely on equals.
  override fun hashCode(): Int {
    var result = 1

    return result
  }
}
