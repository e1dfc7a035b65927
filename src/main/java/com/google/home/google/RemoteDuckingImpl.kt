/*
 * Exposes a remote-ducking trait that passes metadata and client to MatterTraitImpl and reads each
 * attribute property from the wrapped attributes object on every access. Equality and hashing use
 * metadata and attributes, never the client.
 */
package com.google.home.google

import com.google.home.Trait.TraitMetadata
import com.google.home.google.RemoteDuckingTrait.Attributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class RemoteDuckingImpl(
  metadata: TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Attributes,
) : RemoteDucking, Attributes, MatterTraitImpl(metadata, client) {

  override val metadata: TraitMetadata = metadata

  /**
   * A getter instead of a stored value, so each read asks attributes again rather than caching the
   * first result.
   */
  override val clusterRevision: UShort
    get() = attributes.clusterRevision

  override val attributeList: List<UInt>
    get() = attributes.attributeList

  override val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  override val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  override val featureMap: UInt
    get() = attributes.featureMap

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RemoteDuckingImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Delegates to AttributesImpl's format when attributes is one, so the text starts with
   * "RemoteDucking(".
   */
  override fun toString(): String {
    return attributes.toString()
  }
}
