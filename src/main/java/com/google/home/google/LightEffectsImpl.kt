/*
 * Wraps a LightEffects trait's attribute snapshot with its metadata and client, exposing every
 * attribute by delegating LightEffectsTrait.Attributes to the supplied object.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of a [LightEffects] trait. */
public class LightEffectsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: LightEffectsTrait.Attributes
) :
  MatterTraitImpl(metadata, client),
  LightEffects,
  LightEffectsTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Equality needs the same concrete class plus equal metadata and attributes, and the client is
    // not compared.
    if (other !is LightEffectsImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints the attributes alone, without metadata.
   */
  override fun toString(): String = attributes.toString()
}
