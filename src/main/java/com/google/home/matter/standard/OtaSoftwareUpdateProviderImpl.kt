/*
 * Wraps metadata and a trait client into the provider trait, forwarding every attributes member to
 * the supplied object through Kotlin delegation. Equality needs the same class, equal metadata and
 * equal attributes. hashCode mixes those two values with the factor 31, and toString prints only
 * the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class OtaSoftwareUpdateProviderImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: OtaSoftwareUpdateProviderTrait.Attributes,
) : MatterTraitImpl(metadata, client),
  OtaSoftwareUpdateProvider,
  OtaSoftwareUpdateProviderTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is OtaSoftwareUpdateProviderImpl) {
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

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return this.attributes.toString()
  }
}
