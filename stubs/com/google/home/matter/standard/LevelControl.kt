// Stand-in for the home SDK's Level Control cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.calverex.smart.google.home: the level
// bounds that they read. Only the SDK hands out a device's trait, and the stand-in SDK finds no
// devices.
package com.google.home.matter.standard

import com.google.home.Trait

public interface LevelControl : Trait {
  public val minLevel: UByte?

  public val maxLevel: UByte?
}
