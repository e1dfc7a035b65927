/*
 * Exposes toggle attributes by forwarding each getter to a supplied TogglesTrait.Attributes
 * object, and passes the Matter client only to the MatterTraitImpl base class. Equality and
 * hashing depend on the metadata and attributes alone.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class TogglesImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: TogglesTrait.Attributes,
) : Toggles, TogglesTrait.Attributes, MatterTraitImpl(metadata, client) {

  /**
   * The list comes back exactly as the attributes give it, and null passes through unchanged.
   */
  override fun getToggleSettings(): List<TogglesTrait.ToggleSetting>? =
    attributes.getToggleSettings()

  override fun getToggles(): List<TogglesTrait.Toggle>? = attributes.getToggles()

  override fun getClusterRevision(): UShort = attributes.getClusterRevision()

  override fun getAttributeList(): List<UInt> = attributes.getAttributeList()

  override fun getAcceptedCommandList(): List<UInt> = attributes.getAcceptedCommandList()

  override fun getGeneratedCommandList(): List<UInt> = attributes.getGeneratedCommandList()

  override fun getFeatureMap(): Int = attributes.getFeatureMap()

  /**
   * Metadata is not included, so instances that differ only in metadata print alike.
   */
  override fun toString(): String = attributes.toString()

  /**
   * The client is not compared, so two instances built over different clients are equal when their
   * metadata and attributes match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is TogglesImpl) {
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
   * Combines the same two fields that equals checks, which keeps equal instances hashing alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
