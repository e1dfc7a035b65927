/*
 * Wraps Descriptor attributes as a trait object. Attribute reads go to the supplied attributes
 * object. Equality and hashing combine the metadata with those attributes, while the string form
 * shows only the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class DescriptorImpl(
  metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: DescriptorTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  Descriptor,
  DescriptorTrait.Attributes by attributes {
  private val traitMetadata: Trait.TraitMetadata = metadata

  override val metadata: Trait.TraitMetadata
    get() = traitMetadata

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is DescriptorImpl &&
      metadata == other.metadata &&
      attributes == other.attributes
  }

  /**
   * The hash uses the same two values as equals, so equal objects always hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
