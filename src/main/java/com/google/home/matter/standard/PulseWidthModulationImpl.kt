/*
 * Exposes decoded PulseWidthModulation attributes as a trait by delegating the attribute
 * properties to the attributes object, with metadata and client handed to MatterTraitImpl.
 * Equality and hash compare only metadata and attributes, never the client, and toString prints
 * only the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class PulseWidthModulationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: PulseWidthModulationTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  PulseWidthModulation,
  PulseWidthModulationTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PulseWidthModulationImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
