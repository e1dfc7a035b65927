package com.google.home.google

/** Supplies the default [ArmDisarmTrait.LevelValues] when reading [ArmDisarmTrait.Levels]. */
public object ArmDisarmLevelsReadDefault : () -> ArmDisarmTrait.LevelValues by {
  /**
   * Each invocation builds a new LevelValues rather than returning a shared instance.
   */
  ArmDisarmTrait.LevelValues()
}
