// Stand-in for the home SDK's Oven Cavity Operational State trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and the attributes that they name.
package com.google.home.matter.standard

public object OvenCavityOperationalStateTrait {
  public interface Attributes

  public class ErrorStateStruct

  public class OperationalStateStruct
}
