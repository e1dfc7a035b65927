// Stand-in for the home SDK's Matter ICD (intermittently connected device) interaction trait, which
// the first commit lacks (no registry serves the SDK), written from its callers in
// com.calverex.smart.google.home: the lit state that they read and the stay-active command. Only the
// SDK hands out a device's trait, and the stand-in SDK finds no devices.
package com.google.home.google

import com.google.home.Trait

public interface MatterIcdInteraction : Trait {
  public val state: MatterIcdInteractionTrait.LitState?

  /** Asks the device to stay active (or not) for the given duration. */
  public suspend fun W8(active: Boolean, duration: Int)
}
