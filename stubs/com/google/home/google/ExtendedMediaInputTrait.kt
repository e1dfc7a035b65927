// Stand-in for the home SDK's Extended Media Input trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name.
package com.google.home.google

public object ExtendedMediaInputTrait {
  public interface Attributes

  public class AvailableInput

  public class InputNames
}
