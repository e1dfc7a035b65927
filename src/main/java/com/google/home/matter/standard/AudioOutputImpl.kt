/*
 * Wraps an Audio Output attribute snapshot as a trait and delegates attribute reads to it. Two
 * instances are equal when both metadata and attributes match; the client takes no part.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class AudioOutputImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: AudioOutputTrait.Attributes,
) : MatterTraitImpl(metadata, client), AudioOutput, AudioOutputTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is AudioOutputImpl) {
      return false
    }

    if (this.metadata != other.metadata) {
      return false
    }
    if (this.attributes != other.attributes) {
      return false
    }

    return true
  }

  /**
   * Uses the same two fields as equals, so equal objects hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
