/*
 * Holds DeviceEnergyManagementMode attributes and lets callers change them. update wraps the
 * current attributes in a MutableAttributes and lets init edit it. It then builds a new object
 * from the edited values and hands it to optimisticReturn. Only after that does it send the values
 * through writeAttributes and return the new object.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class DeviceEnergyManagementModeImpl(
  metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: DeviceEnergyManagementModeTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  DeviceEnergyManagementMode,
  DeviceEnergyManagementModeTrait.Attributes by attributes,
  Updatable<DeviceEnergyManagementMode, DeviceEnergyManagementModeTrait.MutableAttributes> {
  private val traitMetadata: Trait.TraitMetadata = metadata

  override val metadata: Trait.TraitMetadata
    get() = traitMetadata

  override suspend fun update(
    optimisticReturn: (DeviceEnergyManagementMode) -> Unit,
    init: (DeviceEnergyManagementModeTrait.MutableAttributes) -> Unit,
  ): DeviceEnergyManagementMode {
    val mutableAttributes = DeviceEnergyManagementModeTrait.MutableAttributes(attributes)
    init(mutableAttributes)
    val updatedObj = DeviceEnergyManagementModeImpl(metadata, client, mutableAttributes)
    // The caller sees the new object before the write runs, so it has already been reported even
    // if writeAttributes throws.
    optimisticReturn(updatedObj)

    writeAttributes(
      DeviceEnergyManagementModeTrait.MutableAttributes.Adapter,
      mutableAttributes,
      false,
    )

    // Returns the object built before the write, not values read back from the device.
    return updatedObj
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is DeviceEnergyManagementModeImpl &&
      metadata == other.metadata &&
      attributes == other.attributes
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
