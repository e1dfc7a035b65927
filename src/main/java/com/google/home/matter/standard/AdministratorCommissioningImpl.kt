/*
 * Implements the AdministratorCommissioning trait by handing every attribute read to the supplied
 * attributes object, while MatterTraitImpl receives the metadata and client. Equality and hashing
 * compare metadata and attributes only, never the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** This class is responsible for the implementation for AdministratorCommissioning. */
internal class AdministratorCommissioningImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: AdministratorCommissioningTrait.Attributes,
) :
  MatterTraitImpl(metadata, client), AdministratorCommissioning, AdministratorCommissioningTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdministratorCommissioningImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Consistent with equals: equal metadata and attributes give equal hashes, and the client plays
   * no part in either.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
