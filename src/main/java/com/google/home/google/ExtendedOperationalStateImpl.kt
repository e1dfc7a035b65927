/*
 * Presents a Matter trait client and its metadata as an ExtendedOperationalState, with the
 * Attributes interface members forwarded to the supplied attributes object by delegation. The
 * client goes only to MatterTraitImpl and plays no part in equality or printing.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** An internal implementation of [ExtendedOperationalState]. */
internal class ExtendedOperationalStateImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ExtendedOperationalStateTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ExtendedOperationalState,
  ExtendedOperationalStateTrait.Attributes by attributes {

  /**
   * Instances are equal only when both metadata and attributes are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExtendedOperationalStateImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Hashes the same two fields that equals compares, so metadata hash 2 and attributes hash 5 give
   * 31 * 2 + 5 = 67, with Int overflow wrapping.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
