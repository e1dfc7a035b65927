/*
 * Joins a CommunicationCall trait's metadata and client with its attribute values, forwarding
 * every CommunicationCallTrait.Attributes member to the held attributes object.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class CommunicationCallImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: CommunicationCallTrait.Attributes,
) : MatterTraitImpl(metadata, client), CommunicationCall, CommunicationCallTrait.Attributes by attributes {
  override fun toString(): String = attributes.toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CommunicationCallImpl) {
      return false
    }
    // Only metadata and attributes are compared. The client plays no part in equality or in the
    // hash below.
    return metadata == other.metadata && attributes == other.attributes
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
