/*
 * Joins trait metadata and a Matter client to an attributes object, and delegates every Attributes
 * member to that object. Equality, hashing and the string form depend only on metadata and
 * attributes, never on the client.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ArmDisarmImpl(
  public override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ArmDisarmTrait.Attributes,
) : MatterTraitImpl(metadata, client), ArmDisarm, ArmDisarmTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ArmDisarmImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Uses 31 * hash(metadata) + hash(attributes), the same two fields that equals compares, so
   * equal instances always hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
