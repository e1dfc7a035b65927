/*
 * Provides read-only access to Ethernet network diagnostics, such as packet and error counters,
 * PHY rate, duplex and carrier state. Each getter forwards to the wrapped attributes. Unlike the
 * other trait wrappers, this class has no update method, so values change only by constructing a
 * new instance. Equality, hash code and toString rely on metadata and attributes alone. Nullable
 * counters pass through as they are, so null stays null.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class EthernetNetworkDiagnosticsImpl(metadata: Trait.TraitMetadata, client: MatterTraitClient, private val attributes: EthernetNetworkDiagnosticsTrait.Attributes) : MatterTraitImpl(metadata, client), EthernetNetworkDiagnostics, EthernetNetworkDiagnosticsTrait.Attributes {

  /**
   * Retained so that the metadata override can return the constructor's value.
   */
  private val traitMetadata: Trait.TraitMetadata = metadata

  override val packetTxCount: ULong?
    get() = attributes.packetTxCount

  override val packetRxCount: ULong?
    get() = attributes.packetRxCount

  override val txErrorCount: ULong?
    get() = attributes.txErrorCount

  override val clusterRevision: Short
    get() = attributes.clusterRevision

  override val attributeList: List<UInt>
    get() = attributes.attributeList

  override val phyRate: EthernetNetworkDiagnosticsTrait.PhyRateEnum?
    get() = attributes.phyRate

  override val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  override val collisionCount: ULong?
    get() = attributes.collisionCount

  override val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  override val overrunCount: ULong?
    get() = attributes.overrunCount

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EthernetNetworkDiagnosticsImpl) return false
    // Two wrappers with equal attribute values but different metadata are not equal.
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  /**
   * Uses the same 31-based combination as the other traits; the result wraps on Int overflow.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override val featureMap: EthernetNetworkDiagnosticsTrait.Feature
    get() = attributes.featureMap

  override val metadata: Trait.TraitMetadata
    get() = traitMetadata

  override val timeSinceReset: ULong?
    get() = attributes.timeSinceReset

  override val fullDuplex: Boolean?
    get() = attributes.fullDuplex

  override val carrierDetect: Boolean?
    get() = attributes.carrierDetect

  override fun toString(): String {
    return attributes.toString()
  }
}
