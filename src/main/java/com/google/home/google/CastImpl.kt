/*
 * Implements the Cast trait by delegating attribute getters to the given attributes object, and
 * passes the metadata and the MatterTraitClient to the base class.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class CastImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: CastTrait.Attributes,
) : MatterTraitImpl(metadata, client), Cast, CastTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CastImpl) {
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

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Returns only the attributes' text, so two instances that differ only in metadata print
   * identically.
   */
  override fun toString(): String = attributes.toString()
}
