/*
 * Binds a Messages trait to its metadata and client, forwarding every MessagesTrait.Attributes
 * member to the supplied attributes object through Kotlin delegation.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class MessagesImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: MessagesTrait.Attributes,
) : Messages, MatterTraitImpl(metadata, client), MessagesTrait.Attributes by attributes {
  /**
   * Equality and the hash both use metadata and attributes only, so instances with different
   * clients still compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessagesImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
