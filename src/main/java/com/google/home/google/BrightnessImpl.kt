/*
 * Binds a Brightness trait to its metadata and a MatterTraitClient, and answers every attribute
 * read from the given attributes object through Kotlin delegation; equality, hashing and text use
 * only metadata and attributes.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class BrightnessImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: BrightnessTrait.Attributes,
) : MatterTraitImpl(metadata, client), Brightness, BrightnessTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BrightnessImpl) {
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

  /**
   * Uses the same two fields as equals, so equal instances hash alike; for example, hashes 2 and 5
   * give 31*2+5 = 67.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
