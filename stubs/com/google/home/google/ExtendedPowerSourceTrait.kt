// Stand-in for the home SDK's Extended Power Source trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name.
package com.google.home.google

public object ExtendedPowerSourceTrait {
  public interface Attributes

  public class Capacity
}
