// Stand-in for the home SDK's Volume trait, which the first commit lacks (no registry serves the SDK),
// written from its caller in com.google.home.google: the attributes, read through the functions its
// implementation calls, and the types that they name.
package com.google.home.google

public object VolumeTrait {
  public interface Attributes {
    public fun getVolumeLevel(): UByte?
    public fun getMuted(): Boolean?
    public fun getClusterRevision(): UShort
    public fun getAttributeList(): List<UInt>
    public fun getAcceptedCommandList(): List<UInt>
    public fun getGeneratedCommandList(): List<UInt>
    public fun getFeatureMap(): Int
  }
}
