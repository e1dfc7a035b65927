// Stand-in for the home SDK's Ethernet Network Diagnostics trait, which the first commit lacks (no
// registry serves the SDK), written from its caller in com.google.home.matter.standard: the
// attributes, in the types its implementation reads them.
package com.google.home.matter.standard

public object EthernetNetworkDiagnosticsTrait {
  public interface Attributes {
    public val phyRate: PhyRateEnum?
    public val fullDuplex: Boolean?
    public val packetRxCount: ULong?
    public val packetTxCount: ULong?
    public val txErrorCount: ULong?
    public val collisionCount: ULong?
    public val overrunCount: ULong?
    public val carrierDetect: Boolean?
    public val timeSinceReset: ULong?
    public val generatedCommandList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val attributeList: List<UInt>
    public val clusterRevision: Short
    public val featureMap: Feature
  }

  public class Feature

  public enum class PhyRateEnum
}
