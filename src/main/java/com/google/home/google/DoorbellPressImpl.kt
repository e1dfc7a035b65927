/*
 * DoorbellPress trait object for a Matter device: attribute reads are delegated to the supplied
 * attributes, and the client goes only to MatterTraitImpl.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class DoorbellPressImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: DoorbellPressTrait.Attributes,
) : MatterTraitImpl(metadata, client), DoorbellPress, DoorbellPressTrait.Attributes by attributes {
  /**
   * Equality checks metadata and attributes only, so instances with different clients can still
   * compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DoorbellPressImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
