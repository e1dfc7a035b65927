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
    // The optimistic copy carries the edited attributes but a fresh Ak client, so it reflects
    // local edits without sharing this instance's client.
    val optimisticImpl = ThermostatUserInterfaceConfigurationImpl(metadata, Ak(), mutableAttributes)
    // The callback receives the optimistic value before b2 is awaited, so callers can render the
    // edit immediately.
    optimisticReturn(optimisticImpl)
    b2(
      ThermostatUserInterfaceConfigurationTrait.MutableAttributes,
      mutableAttributes,
      false,
    )
    // Returns the same optimistic instance handed to the callback, even after b2 completes.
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

  override fun toString(): String {
    return attributes.toString()
  }
}
