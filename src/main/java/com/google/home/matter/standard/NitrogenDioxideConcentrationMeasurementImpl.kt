/*
 * Presents a read-only Nitrogen Dioxide Concentration Measurement trait instance whose attribute
 * reads are delegated to the wrapped attributes object, with metadata and client passed to the
 * Matter trait base class.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class NitrogenDioxideConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: NitrogenDioxideConcentrationMeasurementTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  NitrogenDioxideConcentrationMeasurement,
  NitrogenDioxideConcentrationMeasurementTrait.Attributes by attributes {

  /**
   * Equal only when both metadata and attributes match, which keeps it consistent with hashCode.
   */
  override fun equals(other: Any?) =
    when {
      this === other -> true
      other is NitrogenDioxideConcentrationMeasurementImpl ->
        metadata == other.metadata && attributes == other.attributes
      else -> false
    }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints only the attributes and leaves metadata out.
   */
  override fun toString(): String {
    return attributes.toString()
  }
}
