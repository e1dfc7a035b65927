/*
 * Presents a fill trait's Attributes through the Fill interface. Each property reads from the
 * attributes object when accessed, and this class offers no update path of its own.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.google.FillTrait.Attributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class FillImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Attributes,
) : MatterTraitImpl(metadata, client), Fill, Attributes {

  override val availableFillLevels get() = attributes.availableFillLevels

  override val clusterRevision get() = attributes.clusterRevision

  override val attributeList get() = attributes.attributeList

  override val generatedCommandList get() = attributes.generatedCommandList

  override val acceptedCommandList get() = attributes.acceptedCommandList

  override val features get() = attributes.features

  override val fillDescription get() = attributes.fillDescription

  override val currentFillLevel get() = attributes.currentFillLevel

  override val fillPaused get() = attributes.fillPaused

  /**
   * Ignores the client; only metadata and attributes decide equality, matching hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FillImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  /**
   * For example, metadata hash 1 and attributes hash 4 give 31*1+4 = 35.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints only the attributes, so instances with different metadata can print alike.
   */
  override fun toString(): String = attributes.toString()
}
