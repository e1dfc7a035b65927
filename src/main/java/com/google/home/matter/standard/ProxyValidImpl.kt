/*
 * Wraps decoded ProxyValid attributes as a trait: the attribute properties are delegated to the
 * attributes object, and metadata and client go to MatterTraitImpl. Equality and hash use only
 * metadata and attributes, so the client never affects them, and toString shows only the
 * attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class ProxyValidImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ProxyValidTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ProxyValid,
  ProxyValidTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProxyValidImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
