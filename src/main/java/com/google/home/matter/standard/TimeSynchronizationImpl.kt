/*
 * Exposes a Time Synchronization trait by forwarding every attribute read to the supplied
 * attributes object, while the client goes only to the base class. Equality, hashing and the
 * string form all depend on metadata and attributes alone, so two instances with different clients
 * but equal data compare equal.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of Time Synchronization.
 *
 * Attribute reads are delegated to [attributes].
 */
internal class TimeSynchronizationImpl(
  private val traitMetadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: TimeSynchronizationTrait.Attributes,
) : MatterTraitImpl(traitMetadata, client), TimeSynchronization,
  TimeSynchronizationTrait.Attributes by attributes {
  override val metadata: Trait.TraitMetadata
    get() = traitMetadata

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TimeSynchronizationImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Mixes both hashes with the factor 31, in step with the two fields that equals compares.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
