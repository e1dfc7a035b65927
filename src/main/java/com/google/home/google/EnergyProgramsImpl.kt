package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Instance class for [EnergyPrograms]. */
class EnergyProgramsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: EnergyProgramsTrait.Attributes,
) : MatterTraitImpl(metadata, client), EnergyPrograms, EnergyProgramsTrait.Attributes by attributes {
  /** Returns `true` if [other] has the same values for all properties. */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Only another EnergyProgramsImpl can be equal; the client takes no part in the comparison.
    if (other !is EnergyProgramsImpl) return false
    if (metadata != other.metadata) return false
    // Delegated attributes decide equality, so two instances differ only by metadata or attribute
    // values.
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /** Returns a string representation of the object. */
  override fun toString(): String = "$attributes"
}
