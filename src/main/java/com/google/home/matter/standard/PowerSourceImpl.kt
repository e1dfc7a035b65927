/*
 * Wraps a power source attribute snapshot as a Matter trait, delegating attribute reads to the
 * attributes object and passing the metadata and client to MatterTraitImpl.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of [PowerSource]. */
internal class PowerSourceImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: PowerSourceTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  PowerSource,
  PowerSourceTrait.Attributes by attributes {

  /**
   * The client plays no part in equality, so instances with equal metadata and attributes are
   * equal, matching the hashCode below.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PowerSourceImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
