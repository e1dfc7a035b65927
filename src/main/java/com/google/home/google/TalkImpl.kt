/*
 * Wraps one talk trait: metadata and client go to MatterTraitImpl, and every TalkTrait.Attributes
 * property is delegated to the supplied attributes object.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class TalkImpl
internal constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: TalkTrait.Attributes,
) : MatterTraitImpl(metadata, client), Talk, TalkTrait.Attributes by attributes {

  // The client is ignored; only another TalkImpl with equal metadata and attributes matches.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TalkImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
