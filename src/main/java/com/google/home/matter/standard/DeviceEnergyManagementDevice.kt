/*
 * Defines the device type with identifier home.matter.0000.types.050d. It needs no traits and
 * exposes an empty trait set. The private Factory builds each instance by calling metadataBuilder
 * with an empty list. The companion wraps that Factory, and every instance's factory property
 * points back to the companion.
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

public class DeviceEnergyManagementDevice(
  metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) :
  DeviceType(traitProvider, eventProvider) {
  override val metadata: DeviceType.Metadata = metadata

  override val traits: Set<Trait>
    get() = setOfNotNull()

  override fun equals(other: Any?): Boolean {
    // Two devices match only if DeviceType's own equals agrees first and their metadata is equal.
    if (!super.equals(other)) return false
    if (this === other) return true
    return other is DeviceEnergyManagementDevice &&
      other.metadata == metadata
  }

  /**
   * A constant hash stays consistent with equals for any pair of equal instances.
   */
  override fun hashCode(): Int = 1

  override fun toString(): String =
    "DeviceEnergyManagementDevice(metadata=$metadata,)"
  override val factory = Companion

  public companion object :
    DeviceTypeFactory<DeviceEnergyManagementDevice>(
      Factory,
    )

  private object Factory :
    MatterDeviceTypeFactory<DeviceEnergyManagementDevice>(
      Id("home.matter.0000.types.050d"),
      emptyList(),
    ) {

    /**
     * The traits map is not read, because this type lists no traits.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): DeviceEnergyManagementDevice {
      return DeviceEnergyManagementDevice(
        metadataBuilder(emptyList()),
        traitProvider,
        eventProvider,
      )
    }
  }
}
