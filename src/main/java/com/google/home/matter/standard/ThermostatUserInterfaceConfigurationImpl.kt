package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ThermostatUserInterfaceConfigurationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ThermostatUserInterfaceConfigurationTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ThermostatUserInterfaceConfiguration,
  ThermostatUserInterfaceConfigurationTrait.Attributes by attributes,
  Updatable<
    ThermostatUserInterfaceConfiguration,
    ThermostatUserInterfaceConfigurationTrait.MutableAttributes
  > {

  override suspend fun update(
    optimisticReturn: (ThermostatUserInterfaceConfiguration) -> Unit,
    init: ThermostatUserInterfaceConfigurationTrait.MutableAttributes.() -> Unit,
  ): ThermostatUserInterfaceConfiguration {
    val mutableAttributes =
      ThermostatUserInterfaceConfigurationTrait.MutableAttributes(attributes).apply(init)
    // The optimistic copy carries the edited attributes and this instance's client, so it
    // reflects local edits.
    val optimisticImpl = ThermostatUserInterfaceConfigurationImpl(metadata, client, mutableAttributes)
    // The callback receives the optimistic value before the write is awaited, so callers can
    // render the edit immediately.
    optimisticReturn(optimisticImpl)
    writeAttributes(
      ThermostatUserInterfaceConfigurationTrait.MutableAttributes,
      mutableAttributes,
      false,
    )
    // Returns the same optimistic instance handed to the callback, even after the write completes.
    return optimisticImpl
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ThermostatUserInterfaceConfigurationImpl) return false

    if (metadata != other.metadata) return false
    // Equality ignores the client, so an optimistic copy equals a live instance with the same
    // metadata and attributes.
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
