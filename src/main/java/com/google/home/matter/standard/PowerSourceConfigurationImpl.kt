/*
 * Wraps a power source configuration attribute snapshot as a Matter trait: attribute reads are
 * delegated to the attributes object, while the metadata and client go to MatterTraitImpl.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of [PowerSourceConfiguration]. */
internal class PowerSourceConfigurationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: PowerSourceConfigurationTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  PowerSourceConfiguration,
  PowerSourceConfigurationTrait.Attributes by attributes {

  /**
   * Equality ignores the client, so two instances match when their metadata and attributes are
   * equal; hashCode combines the same two values.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PowerSourceConfigurationImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
