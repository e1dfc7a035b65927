/*
 * Wraps a decoded DeviceConnectivity attribute set as a Matter trait, forwarding each attribute
 * getter to the supplied attributes object. Equality, hashing and text form depend only on
 * metadata and attributes; the client goes to MatterTraitImpl and is ignored by equals.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class DeviceConnectivityImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: DeviceConnectivityTrait.Attributes,
) : MatterTraitImpl(metadata, client), DeviceConnectivity, DeviceConnectivityTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeviceConnectivityImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString() = attributes.toString()
}
