/*
 * Binds a MediaPlayback trait to its metadata and client, forwarding every
 * MediaPlaybackTrait.Attributes member to the supplied attributes object through Kotlin
 * delegation.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class MediaPlaybackImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: MediaPlaybackTrait.Attributes,
) :
  MediaPlayback, MatterTraitImpl(metadata, client), MediaPlaybackTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Two instances with different clients but equal metadata and attributes compare equal,
    // because the client takes no part in equality or hashing.
    if (other !is MediaPlaybackImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
