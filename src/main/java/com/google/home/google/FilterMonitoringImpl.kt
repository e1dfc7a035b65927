/*
 * Presents a filter monitoring trait's Attributes through the FilterMonitoring interface. Each
 * property reads from the attributes object when accessed, and there is no update path here.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.google.FilterMonitoringTrait.Attributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class FilterMonitoringImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Attributes,
) : MatterTraitImpl(metadata, client), FilterMonitoring, Attributes {

  override val remainingLife get() = attributes.remainingLife

  override val changeIndication get() = attributes.changeIndication

  override val clusterRevision get() = attributes.clusterRevision

  override val attributeList get() = attributes.attributeList

  override val generatedCommandList get() = attributes.generatedCommandList

  override val acceptedCommandList get() = attributes.acceptedCommandList

  override val features get() = attributes.features

  override val replacementIndication get() = attributes.replacementIndication

  /**
   * Ignores the client; only metadata and attributes decide equality, matching hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FilterMonitoringImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  /**
   * For example, metadata hash 3 and attributes hash 0 give 31*3+0 = 93.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints only the attributes, so instances with different metadata can print alike.
   */
  override fun toString(): String = attributes.toString()
}
