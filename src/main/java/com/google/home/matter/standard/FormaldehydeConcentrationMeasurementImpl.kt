/*
 * Implements the trait over a fixed attributes snapshot: attribute getters delegate to attributes,
 * and metadata and client go to MatterTraitImpl. Equality and hashing use only metadata and
 * attributes, and the client is ignored.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class FormaldehydeConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: FormaldehydeConcentrationMeasurementTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  FormaldehydeConcentrationMeasurement,
  FormaldehydeConcentrationMeasurementTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is FormaldehydeConcentrationMeasurementImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * The text comes from the attributes alone, without metadata.
   */
  override fun toString(): String = attributes.toString()
}
