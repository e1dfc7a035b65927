/*
 * Exposes a Unit Localization trait whose attribute reads are forwarded to an attribute snapshot,
 * and which can be updated by building a modified successor. An update creates a mutable attribute
 * set from the current attributes and applies the caller's block to it. It then wraps the result
 * in a new instance with the same metadata and client, reports that instance through the
 * optimistic callback, and writes the attributes to the device. Equality and hashing depend only
 * on metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of Unit Localization.
 *
 * Attribute reads are delegated to [attributes].
 */
internal class UnitLocalizationImpl(
  private val traitMetadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: UnitLocalizationTrait.Attributes,
) : MatterTraitImpl(traitMetadata, client), UnitLocalization,
  UnitLocalizationTrait.Attributes by attributes,
  Updatable<UnitLocalization, UnitLocalizationTrait.MutableAttributes> {
  override val metadata: Trait.TraitMetadata
    get() = traitMetadata

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnitLocalizationImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }

  override suspend fun update(
    optimisticReturn: (UnitLocalization) -> Unit,
    init: UnitLocalizationTrait.MutableAttributes.() -> Unit
  ): UnitLocalization {
    val newAttributes = UnitLocalizationTrait.MutableAttributes(attributes)
    // Runs the caller's changes against the new mutable set before it is wrapped in a trait.
    newAttributes.init()

    val newTrait =
      UnitLocalizationImpl(
        traitMetadata = metadata,
        client = client,
        attributes = newAttributes,
      )

    // Reported before the device write, so the callback sees the new state even if that write
    // later fails.
    optimisticReturn(newTrait)

    // Send the changed attributes to the device after the optimistic result was reported.
    writeAttributes(UnitLocalizationTrait.MutableAttributes.Adapter, newAttributes, false)
    // Returns the locally built instance, not a value read back from the device.
    return newTrait
  }
}
