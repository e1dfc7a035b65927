/*
 * Exposes a Matter trait client and metadata as an ExtendedPowerSource, delegating the Attributes
 * interface to the given attributes object. Identity for equals and hashCode comes from metadata
 * and attributes alone, never from the client.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** An internal implementation of [ExtendedPowerSource]. */
internal class ExtendedPowerSourceImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ExtendedPowerSourceTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ExtendedPowerSource,
  ExtendedPowerSourceTrait.Attributes by attributes {

  /**
   * Matches only another ExtendedPowerSourceImpl whose metadata and attributes are both equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExtendedPowerSourceImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Uses the same fields as equals, keeping equal instances on equal hashes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
