package com.google.home.google

/** Supplies the default [ArmDisarmTrait.Levels] when reading [ArmDisarmTrait.AvailableArmLevels]. */
public object ArmDisarmAvailableArmLevelsReadDefault : () -> ArmDisarmTrait.Levels by {
  /**
   * Each invocation builds a new Levels rather than returning a shared instance.
   */
  ArmDisarmTrait.Levels()
}
