/*
 * Presents a SimplifiedOnOff trait on top of MatterTraitImpl, and each getter, including the
 * nullable onOff value, reads from the attributes snapshot passed in at construction. Two
 * instances are equal only when both metadata and snapshot match, and hashCode mixes those same
 * two fields.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class SimplifiedOnOffImpl(
  override public val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: SimplifiedOnOffTrait.Attributes,
) : MatterTraitImpl(metadata, client), SimplifiedOnOff, SimplifiedOnOffTrait.Attributes {

  override public val onOff: com.google.home.google.SimplifiedOnOffTrait.OnOffEnum?
    get() = attributes.onOff

  override public val clusterRevision: UShort
    get() = attributes.clusterRevision

  override public val attributeList: List<UInt>
    get() = attributes.attributeList

  override public val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  override public val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  override public val featureMap: UInt
    get() = attributes.featureMap

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The type check is on the exact Impl class, so another implementation of SimplifiedOnOff with
    // the same data is never equal to this one.
    if (other !is SimplifiedOnOffImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Metadata is left out here, so two instances that differ only in metadata print the same text.
   */
  override fun toString(): String = attributes.toString()
}
