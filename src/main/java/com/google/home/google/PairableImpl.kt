/*
 * Hands metadata and the Matter client to MatterTraitImpl and delegates the
 * PairableTrait.Attributes members to the attributes argument. Equality and hashing rest on
 * metadata plus attributes only, so two instances built with different clients can still be equal.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class PairableImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: PairableTrait.Attributes,
) : MatterTraitImpl(metadata, client), Pairable, PairableTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PairableImpl) return false
    if (metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false

    return true
  }

  /**
   * Uses exactly the fields that equals compares, so equal instances produce equal hashes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints the attributes alone and omits the metadata.
   */
  override fun toString(): String {
    return this.attributes.toString()
  }
}
