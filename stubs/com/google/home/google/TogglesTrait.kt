// Stand-in for the home SDK's Toggles trait, which the first commit lacks (no registry serves the SDK),
// written from its caller in com.google.home.google: the attributes, read through the functions its
// implementation calls, and the types that they name.
package com.google.home.google

public object TogglesTrait {
  public interface Attributes {
    public fun getToggleSettings(): List<ToggleSetting>?
    public fun getToggles(): List<Toggle>?
    public fun getClusterRevision(): UShort
    public fun getAttributeList(): List<UInt>
    public fun getAcceptedCommandList(): List<UInt>
    public fun getGeneratedCommandList(): List<UInt>
    public fun getFeatureMap(): Int
  }

  public class ToggleSetting

  public class Toggle
}
