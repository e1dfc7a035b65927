/*
 * Exposes a microwave-oven-control attribute snapshot as a Matter trait: every attribute member is
 * delegated to the supplied object, and the base class gets the metadata and client. Equality and
 * hashing use only metadata and attributes, so the client is ignored.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class MicrowaveOvenControlImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: MicrowaveOvenControlTrait.Attributes,
) : MatterTraitImpl(metadata, client), MicrowaveOvenControl, MicrowaveOvenControlTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MicrowaveOvenControlImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
