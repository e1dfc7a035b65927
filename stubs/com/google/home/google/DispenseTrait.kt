// Stand-in for the home SDK's Dispense trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name.
package com.google.home.google

public object DispenseTrait {
  public interface Attributes

  public class DispensableItem

  public class ItemNameSynonym

  public class Amount

  public class Preset

  public class PresetNameSynonym

  public class DispenseItem
}
