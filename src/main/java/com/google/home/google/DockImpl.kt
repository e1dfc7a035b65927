/*
 * Dock trait object for a Matter device: attribute reads are delegated to the supplied attributes,
 * and the client goes only to MatterTraitImpl.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class DockImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: DockTrait.Attributes,
) : MatterTraitImpl(metadata, client), Dock, DockTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DockImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }
  /**
   * Hash is 31·hash(metadata) + hash(attributes), which matches the fields that equals compares.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
