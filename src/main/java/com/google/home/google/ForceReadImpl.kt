/*
 * Presents a ForceRead trait's Attributes through the ForceRead interface. Each property reads
 * from the attributes object when accessed, and this trait exposes featureMap.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.google.ForceReadTrait.Attributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ForceReadImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Attributes,
) : MatterTraitImpl(metadata, client), ForceRead, Attributes {

  override val clusterRevision get() = attributes.clusterRevision

  override val attributeList get() = attributes.attributeList

  override val generatedCommandList get() = attributes.generatedCommandList

  override val acceptedCommandList get() = attributes.acceptedCommandList

  override val featureMap get() = attributes.featureMap

  /**
   * Ignores the client; only metadata and attributes decide equality, matching hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ForceReadImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  /**
   * For example, metadata hash 2 and attributes hash 1 give 31*2+1 = 63.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints only the attributes, omitting metadata.
   */
  override fun toString(): String = attributes.toString()
}
