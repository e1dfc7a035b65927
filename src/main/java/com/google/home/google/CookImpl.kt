/*
 * Exposes CookTrait attributes by delegation on top of MatterTraitImpl, which receives the
 * metadata and client. Equality and hashing use only the metadata and attributes.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class CookImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: CookTrait.Attributes,
) : MatterTraitImpl(metadata, client), Cook, CookTrait.Attributes by attributes {
  /**
   * Whether the [CookImpl] equals [other].
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CookImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Only the attributes appear in the text, so instances with different metadata can print
   * identically.
   */
  override fun toString(): String = attributes.toString()
}
