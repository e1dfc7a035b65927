/*
 * Read-only wrapper for oven cavity operational state that delegates every Attributes member to
 * the given snapshot and prints as that snapshot. Two instances count as equal when metadata and
 * attributes both match, and the client is ignored.
 */
package com.google.home.matter.standard

import com.google.home.Trait.TraitMetadata
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.standard.OvenCavityOperationalStateTrait.Attributes

public class OvenCavityOperationalStateImpl
internal constructor(
  override val metadata: TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Attributes,
) :
  MatterTraitImpl(metadata = metadata, client = client),
  OvenCavityOperationalState,
  Attributes by attributes {

  override fun toString(): String {
    return attributes.toString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is OvenCavityOperationalStateImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  // Combines metadata and attributes so that it stays consistent with equals.
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
