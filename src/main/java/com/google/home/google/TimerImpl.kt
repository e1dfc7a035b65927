/*
 * Exposes a timer trait's attribute values by forwarding each getter to the supplied
 * TimerTrait.Attributes object, while the Matter client goes only to the MatterTraitImpl base
 * class. None of the reads here touch the client, and toString, equals and hashCode depend only on
 * the attributes and metadata.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class TimerImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: TimerTrait.Attributes,
) : Timer, TimerTrait.Attributes, MatterTraitImpl(metadata, client) {

  /**
   * Null values from the attributes pass straight through; nothing here fills in a default.
   */
  override fun getRemainingTime(): Int? = attributes.getRemainingTime()

  override fun getSetupTime(): Int? = attributes.getSetupTime()

  override fun getRunning(): Boolean? = attributes.getRunning()

  override fun getPaused(): Boolean? = attributes.getPaused()

  override fun getClusterRevision(): UShort = attributes.getClusterRevision()

  override fun getAttributeList(): List<UInt> = attributes.getAttributeList()

  override fun getAcceptedCommandList(): List<UInt> = attributes.getAcceptedCommandList()

  override fun getGeneratedCommandList(): List<UInt> = attributes.getGeneratedCommandList()

  override fun getFeatureMap(): Int = attributes.getFeatureMap()

  /**
   * Metadata is left out, so two instances with different metadata but equal attributes print the
   * same text.
   */
  override fun toString(): String = attributes.toString()

  /**
   * Equality compares metadata and attributes only; the client is ignored, so two instances over
   * different clients can be equal. hashCode is derived from the same fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is TimerImpl) {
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
   * Uses the same two fields as equals, so equal instances get equal hashes; for example, a
   * metadata hash of 2 and an attributes hash of 5 give 31 * 2 + 5 = 67.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
