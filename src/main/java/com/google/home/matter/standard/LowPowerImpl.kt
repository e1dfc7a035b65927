/*
 * Binds a LowPower trait to its metadata and client and answers attribute reads by delegation to
 * the given LowPowerTrait.Attributes. Equality and hashing use only the metadata and attributes,
 * never the client, and toString shows the attributes alone.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class LowPowerImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: LowPowerTrait.Attributes,
) : MatterTraitImpl(metadata, client), LowPower, LowPowerTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is LowPowerImpl) {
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

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
