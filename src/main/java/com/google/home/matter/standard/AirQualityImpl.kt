/*
 * Wraps a Matter air quality trait. Attribute reads are delegated to the supplied attributes
 * object, while the metadata and client go to the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class AirQualityImpl(
  metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: AirQualityTrait.Attributes,
) : MatterTraitImpl(metadata, client), AirQuality, AirQualityTrait.Attributes by attributes {
  override val metadata: Trait.TraitMetadata = metadata

  /**
   * Equality and hashing use only metadata and attributes, so the client never affects them.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AirQualityImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return "$attributes"
  }
}
