// Stand-in for the home SDK's Energy Evse Mode trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object EnergyEvseModeTrait {
  public interface Attributes

  public class ModeOptionStruct

  public class ModeTagStruct
}
