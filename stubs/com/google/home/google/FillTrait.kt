// Stand-in for the home SDK's Fill trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name, and
// the attributes that its implementation reads.
package com.google.home.google

public object FillTrait {
  public interface Attributes {
    public val availableFillLevels: AvailableFillLevels?
    public val clusterRevision: UShort
    public val attributeList: List<UInt>
    public val generatedCommandList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val features: Feature
    public val fillDescription: String?
    public val currentFillLevel: String?
    public val fillPaused: Boolean?
  }

  public class Feature

  public class AvailableFillLevels

  public class Level

  public class LevelSynonym
}
