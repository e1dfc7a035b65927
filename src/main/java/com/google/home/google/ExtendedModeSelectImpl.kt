/*
 * Exposes a decoded attribute snapshot through the trait interface by delegation, alongside the
 * metadata and client handed to the Matter trait base.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class ExtendedModeSelectImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ExtendedModeSelectTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ExtendedModeSelect,
  ExtendedModeSelectTrait.Attributes by attributes {
  /**
   * The client is not compared, so equal metadata and attributes make two instances equal,
   * consistent with hashCode below.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExtendedModeSelectImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
