/*
 * Pairs Actions trait metadata and client with an attribute snapshot, forwarding every
 * ActionsTrait.Attributes member to that snapshot. Equality and hashCode use only metadata and
 * attributes, and toString prints only the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class ActionsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ActionsTrait.Attributes,
) : MatterTraitImpl(metadata, client), Actions, ActionsTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionsImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Mixes the two hashes as 31 * metadata plus attributes, matching the fields equals compares.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
