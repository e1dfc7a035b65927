// Stand-in for the home SDK's On/Off cluster trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.calverex.smart.google.home: the attributes that
// they read. Only the SDK hands out a device's trait, and the stand-in SDK finds no devices.
package com.google.home.matter.standard

import com.google.home.Trait

public interface OnOff : Trait {
  /** Whether the device is on; null while unknown. */
  public fun H0(): Boolean?

  public val globalSceneControl: Boolean?

  public val startUpOnOff: OnOffTrait.StartUpOnOffEnum?
}
