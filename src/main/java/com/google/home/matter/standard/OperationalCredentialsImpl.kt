/*
 * Builds on MatterTraitImpl with trait metadata and a client, and hands every
 * OperationalCredentialsTrait.Attributes member to the supplied attributes object through
 * delegation. Equality and hashing use only metadata and attributes, so two instances with
 * different clients still compare equal. toString shows just the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

@kotlin.Suppress("LocalVariableName")
class OperationalCredentialsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: OperationalCredentialsTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  OperationalCredentials,
  OperationalCredentialsTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    } else if (other !is OperationalCredentialsImpl) {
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
   * Example: a metadata hash of 2 and an attributes hash of 5 give 31*2+5 = 67.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
