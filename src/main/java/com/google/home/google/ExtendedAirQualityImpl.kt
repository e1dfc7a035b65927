/*
 * Presents a Matter trait client as the ExtendedAirQuality trait, and every Attributes member is
 * answered by the supplied attributes object through Kotlin delegation. Equality, hashing and
 * string form use only metadata and attributes, never the client.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.google.ExtendedAirQualityTrait.Attributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class ExtendedAirQualityImpl(
  metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Attributes
) : MatterTraitImpl(metadata, client), ExtendedAirQuality, Attributes by attributes {
  private val traitMetadata: Trait.TraitMetadata = metadata
  override val metadata: Trait.TraitMetadata
    get() = traitMetadata

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ExtendedAirQualityImpl) {
      return false
    }
    if (metadata != other.metadata) {
      return false
    }
    if (attributes != other.attributes) {
      return false
    }
    return true
  }

  /**
   * Combines both hashes, so a metadata hash of 2 and an attributes hash of 5 give 31 * 2 + 5 =
   * 67.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return this.attributes.toString()
  }
}
