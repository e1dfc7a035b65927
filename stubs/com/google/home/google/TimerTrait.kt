// Stand-in for the home SDK's Timer trait, which the first commit lacks (no registry serves the SDK),
// written from its caller in com.google.home.google: the attributes, read through the functions its
// implementation calls, and the types that they name.
package com.google.home.google

public object TimerTrait {
  public interface Attributes {
    public fun getRemainingTime(): Int?
    public fun getSetupTime(): Int?
    public fun getRunning(): Boolean?
    public fun getPaused(): Boolean?
    public fun getClusterRevision(): UShort
    public fun getAttributeList(): List<UInt>
    public fun getAcceptedCommandList(): List<UInt>
    public fun getGeneratedCommandList(): List<UInt>
    public fun getFeatureMap(): Int
  }
}
