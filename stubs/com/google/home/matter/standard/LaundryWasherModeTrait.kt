// Stand-in for the home SDK's Laundry Washer Mode trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs that they name.
package com.google.home.matter.standard

public object LaundryWasherModeTrait {
  public class ModeOptionStruct

  public class ModeTagStruct
}
