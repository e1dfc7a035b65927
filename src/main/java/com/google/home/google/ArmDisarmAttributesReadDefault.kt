package com.google.home.google

/** Supplies the default [ArmDisarmTrait.AvailableArmLevels] when reading [ArmDisarmTrait.Attributes]. */
public object ArmDisarmAttributesReadDefault : () -> ArmDisarmTrait.AvailableArmLevels by {
  /**
   * Each invocation builds a new AvailableArmLevels rather than returning a shared instance.
   */
  ArmDisarmTrait.AvailableArmLevels()
}
