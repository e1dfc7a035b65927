/*
 * Exposes a microwave-oven-mode attribute snapshot as a Matter trait by delegating every attribute
 * member to the given object. Two instances are equal when metadata and attributes match; the
 * client plays no part, and toString prints only the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class MicrowaveOvenModeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: MicrowaveOvenModeTrait.Attributes,
) : MatterTraitImpl(metadata, client), MicrowaveOvenMode, MicrowaveOvenModeTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MicrowaveOvenModeImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
