/*
 * Pairs trait metadata and a client with a PowerTopologyTrait.Attributes value, and forwards every
 * attribute property to that value; equality and hashing cover metadata and attributes, while
 * toString shows only the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class PowerTopologyImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: PowerTopologyTrait.Attributes,
) : MatterTraitImpl(metadata, client), PowerTopology, PowerTopologyTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is PowerTopologyImpl) return false

    if (this.metadata != other.metadata) return false

    if (this.attributes != other.attributes) return false

    return true
  }

  /**
   * Combines the two hashes as 31 * metadata + attributes, the same two fields that equals
   * compares.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
