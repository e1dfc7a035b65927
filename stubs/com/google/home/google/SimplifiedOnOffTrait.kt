// Stand-in for the home SDK's Simplified On/Off trait, which the first commit lacks (no registry
// serves the SDK), written from its caller in com.google.home.google: the attributes that its
// implementation reads, and the types that they name.
package com.google.home.google

public object SimplifiedOnOffTrait {
  public interface Attributes {
    public val onOff: OnOffEnum?
    public val clusterRevision: UShort
    public val attributeList: List<UInt>
    public val generatedCommandList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val featureMap: UInt
  }

  public enum class OnOffEnum
}
