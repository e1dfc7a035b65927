package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Trait for reading speed sensor measurements. */
internal class SpeedMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: SpeedMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), SpeedMeasurement, SpeedMeasurementTrait.Attributes by attributes {
  /**
   * Compares concrete class, metadata and attributes, never the client. hashCode is
   * derived from the same fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SpeedMeasurementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints the attributes, leaving out the metadata.
   */
  override fun toString(): String = attributes.toString()
}
