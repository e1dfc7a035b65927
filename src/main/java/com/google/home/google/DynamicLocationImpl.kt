/*
 * Wraps a DynamicLocation trait's metadata, client and attribute snapshot, with every attribute
 * property delegated to the supplied attributes object.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Default implementation for the DynamicLocation trait. */
internal class DynamicLocationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: DynamicLocationTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  DynamicLocation,
  DynamicLocationTrait.Attributes by attributes {

  /**
   * Needs the same class plus equal metadata and attributes; the client is not compared, so
   * instances differing only in client are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DynamicLocationImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Shows only the attribute values, leaving out metadata.
   */
  override fun toString(): String = attributes.toString()
}
