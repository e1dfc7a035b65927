// Stand-in for the home SDK's Extended Mode Select trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name.
package com.google.home.google

public object ExtendedModeSelectTrait {
  public interface Attributes

  public class Mode

  public class ModeSynonyms

  public class ModeSetting

  public class Setting

  public class SettingSynonyms
}
