package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Trait for sensing sound activity. */
internal class SoundSensingImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: SoundSensingTrait.Attributes,
) : MatterTraitImpl(metadata, client), SoundSensing, SoundSensingTrait.Attributes by attributes {
  /**
   * Two instances are equal only with the same concrete class, metadata and attributes; the client
   * does not count. hashCode is derived from the same fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SoundSensingImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Shows the attribute values only.
   */
  override fun toString(): String = attributes.toString()
}
