package com.google.home.matter.standard

/** Built-in command methods for [LevelControlTrait]. */
public interface LevelControlCommands {

  /**
   * Moves the level to [level].
   *
   * @param level The target level.
   * @param transitionTime The time over which to make the change, or null if none is given.
   * @param optionsMask The options bits that the caller wants to override, see
   *   [LevelControlTrait.OptionsBitmap].
   * @param optionsOverride The values to use for the options bits selected in [optionsMask].
   */
  public suspend fun moveToLevel(
    level: UByte,
    transitionTime: UShort?,
    optionsMask: LevelControlTrait.OptionsBitmap,
    optionsOverride: LevelControlTrait.OptionsBitmap,
  )
}
