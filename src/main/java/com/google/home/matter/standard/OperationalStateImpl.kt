/*
 * Builds on MatterTraitImpl with trait metadata and a client, and hands every
 * OperationalStateTrait.Attributes member to the supplied attributes object through delegation.
 * Equality and hashing use only metadata and attributes, so the client has no effect on
 * comparison. toString shows just the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

@kotlin.Suppress("LocalVariableName")
class OperationalStateImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: OperationalStateTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  OperationalState,
  OperationalStateTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    } else if (other !is OperationalStateImpl) {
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
   * Example: a metadata hash of 3 and an attributes hash of 4 give 31*3+4 = 97.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
