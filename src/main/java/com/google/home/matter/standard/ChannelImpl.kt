/*
 * Channel trait object built from metadata, a client and attribute values, with every attribute
 * getter forwarded to the attributes object.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of the `Channel` trait; attribute reads are delegated to [attributes]. */
internal class ChannelImpl(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    private val attributes: ChannelTrait.Attributes,
) : Channel, MatterTraitImpl(metadata, client), ChannelTrait.Attributes by attributes {
  /**
   * Only metadata and attributes count here and in hashCode; the client is ignored, so two
   * instances over different clients with equal values compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChannelImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
