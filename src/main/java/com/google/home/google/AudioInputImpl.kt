/*
 * Builds the AudioInput trait from MatterTraitImpl plus an attributes object, and forwards every
 * AudioInputTrait.Attributes member to that object by delegation.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Impl for the AudioInput.
 */
internal class AudioInputImpl(override val metadata: Trait.TraitMetadata, client: MatterTraitClient,
  private val attributes: AudioInputTrait.Attributes) : MatterTraitImpl(metadata, client),
    AudioInput,
    AudioInputTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AudioInputImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Combines metadata and attributes with the usual 31 multiplier, matching the fields that equals
   * compares; toString shows only the attributes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
