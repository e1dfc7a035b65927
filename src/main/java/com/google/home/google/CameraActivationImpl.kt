/*
 * Exposes a CameraActivation trait whose attribute getters forward to the supplied attributes
 * object, while the MatterTraitClient goes only to the base class.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class CameraActivationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: CameraActivationTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  CameraActivation,
  CameraActivationTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CameraActivationImpl) {
      return false
    }
    if (metadata != other.metadata) {
      return false
    }
    if (attributes != other.attributes) {
      return false
    }
    return true
  }

  /**
   * Mirrors equals over metadata and attributes, so equal instances hash alike; for example,
   * hashes 3 and 7 give 31*3+7 = 100.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
