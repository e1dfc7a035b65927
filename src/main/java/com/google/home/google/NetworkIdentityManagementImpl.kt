/*
 * Binds trait metadata and a Matter client, both passed up to MatterTraitImpl, to an attributes
 * object. Every NetworkIdentityManagementTrait.Attributes member is delegated to that attributes
 * object. Equality, hashing and the string form depend only on metadata and attributes, and the
 * client plays no part in them.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class NetworkIdentityManagementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: NetworkIdentityManagementTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  NetworkIdentityManagement,
  NetworkIdentityManagementTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NetworkIdentityManagementImpl) return false
    if (metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false

    return true
  }

  /**
   * Combines the same two fields that equals compares, so instances that are equal also hash
   * alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Only the attributes are printed, so two instances with different metadata can produce the same
   * text.
   */
  override fun toString(): String {
    return this.attributes.toString()
  }
}
