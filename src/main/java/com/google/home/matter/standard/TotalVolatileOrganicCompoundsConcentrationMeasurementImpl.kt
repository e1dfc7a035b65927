/*
 * Exposes a Total Volatile Organic Compounds Concentration Measurement trait, answering every
 * attribute read from the supplied attributes object through interface delegation. The client is
 * passed only to the base class and is not kept here. Equality and hashing use just metadata and
 * attributes, and the string form shows only the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of Total Volatile Organic Compounds Concentration Measurement.
 *
 * Attribute reads are delegated to [attributes].
 */
internal class TotalVolatileOrganicCompoundsConcentrationMeasurementImpl(
  private val traitMetadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes:
    TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.Attributes,
) : MatterTraitImpl(traitMetadata, client), TotalVolatileOrganicCompoundsConcentrationMeasurement,
  TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.Attributes by attributes {
  override val metadata: Trait.TraitMetadata
    get() = traitMetadata

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TotalVolatileOrganicCompoundsConcentrationMeasurementImpl) return false
    if (metadata != other.metadata) return false
    // The client is not compared, so instances bound to different clients can still be equal.
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Leaves metadata out, so instances with different metadata can print alike.
   */
  override fun toString(): String {
    return attributes.toString()
  }
}
