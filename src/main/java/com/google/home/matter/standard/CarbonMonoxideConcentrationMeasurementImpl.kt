/*
 * Wraps a carbon monoxide concentration measurement trait and answers every attribute read by
 * delegating to the attributes object it was built with.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of [CarbonMonoxideConcentrationMeasurement]. */
internal class CarbonMonoxideConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: CarbonMonoxideConcentrationMeasurementTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  CarbonMonoxideConcentrationMeasurement,
  CarbonMonoxideConcentrationMeasurementTrait.Attributes by attributes {

  /**
   * The client takes no part in equality, so two instances match when their metadata and
   * attributes are equal.
   */
  override fun equals(other: Any?) =
    (this === other) ||
      (other is CarbonMonoxideConcentrationMeasurementImpl &&
        metadata == other.metadata &&
        attributes == other.attributes)

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints only the attributes and leaves the metadata out.
   */
  override fun toString() = attributes.toString()
}
