/*
 * Joins a Clip trait's metadata and client with its attribute values, forwarding every
 * ClipTrait.Attributes member to the held attributes object.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class ClipImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ClipTrait.Attributes,
) : MatterTraitImpl(metadata, client), Clip, ClipTrait.Attributes by attributes {
  override fun toString(): String = attributes.toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ClipImpl) {
      return false
    }
    // Metadata and attributes decide equality. The client is never compared or hashed.
    return metadata == other.metadata && attributes == other.attributes
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
