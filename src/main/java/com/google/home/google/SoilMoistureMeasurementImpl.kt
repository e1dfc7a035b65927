package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Trait for reading soil moisture sensor measurements. */
internal class SoilMoistureMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: SoilMoistureMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), SoilMoistureMeasurement, SoilMoistureMeasurementTrait.Attributes by attributes {
  /**
   * Equality needs the same concrete class, metadata and attribute values; the client is ignored.
   * hashCode is derived from the same fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SoilMoistureMeasurementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints only the attribute values, never the metadata or client.
   */
  override fun toString(): String = attributes.toString()
}
