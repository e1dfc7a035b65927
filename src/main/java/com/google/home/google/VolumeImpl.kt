/*
 * Exposes volume attributes by forwarding each getter to a supplied VolumeTrait.Attributes object,
 * and passes the Matter client only to the MatterTraitImpl base class. Equality and hashing depend
 * on the metadata and attributes alone.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class VolumeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: VolumeTrait.Attributes,
) : Volume, VolumeTrait.Attributes, MatterTraitImpl(metadata, client) {

  /**
   * The level is an unsigned byte (0 to 255), and it is null whenever the attributes report no
   * value.
   */
  override fun getVolumeLevel(): UByte? = attributes.getVolumeLevel()

  override fun getMuted(): Boolean? = attributes.getMuted()

  override fun getClusterRevision(): UShort = attributes.getClusterRevision()

  override fun getAttributeList(): List<UInt> = attributes.getAttributeList()

  override fun getAcceptedCommandList(): List<UInt> = attributes.getAcceptedCommandList()

  override fun getGeneratedCommandList(): List<UInt> = attributes.getGeneratedCommandList()

  override fun getFeatureMap(): Int = attributes.getFeatureMap()

  override fun toString(): String = attributes.toString()

  /**
   * The client is ignored, so instances over different clients compare equal when their metadata
   * and attributes match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is VolumeImpl) {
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

  /**
   * Uses the same fields as equals, so equal instances share a hash.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
