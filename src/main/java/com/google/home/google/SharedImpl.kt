/*
 * Presents a Shared trait on top of MatterTraitImpl by forwarding every attribute getter to the
 * attributes snapshot given at construction, while the client goes only to the superclass.
 * Equality and hashing combine metadata with that snapshot, and toString shows only the snapshot.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class SharedImpl(
  override public val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: SharedTrait.Attributes,
) : MatterTraitImpl(metadata, client), Shared, SharedTrait.Attributes {

  override public val deviceCanBeShared: Boolean?
    get() = attributes.deviceCanBeShared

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
    if (other !is SharedImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false

    return true
  }

  /**
   * Uses the same two fields that equals compares, so equal instances hash alike; for example,
   * metadata hash 1 and attributes hash 2 give 31 * 1 + 2 = 33.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
