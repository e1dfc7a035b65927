/*
 * Wraps a DeviceLinks attribute set as a Matter trait, delegating every attribute getter to the
 * given attributes. Equality, hashing and text form are based on metadata and attributes only; the
 * client is passed to MatterTraitImpl and ignored by equals.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class DeviceLinksImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: DeviceLinksTrait.Attributes,
) : MatterTraitImpl(metadata, client), DeviceLinks, DeviceLinksTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeviceLinksImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString() = attributes.toString()
}
