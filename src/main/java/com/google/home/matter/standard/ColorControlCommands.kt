/*
 * Declares three suspending color commands, each taking a transition time plus an options mask and
 * options override; hue and saturation arrive as Byte values, and moveHue also takes a
 * HueDirection.
 */
package com.google.home.matter.standard

interface ColorControlCommands {
  /**
   * Move to hue and saturation
   */
  suspend fun moveToHueAndSaturation(
    hue: Byte,
    saturation: Byte,
    transitionTime: Short,
    optionsMask: Byte,
    optionsOverride: Byte,
  )

  /**
   * Move to saturation
   */
  suspend fun moveToSaturation(
    saturation: Byte,
    transitionTime: Short,
    optionsMask: Byte,
    optionsOverride: Byte,
  )

  /**
   * Move hue
   */
  suspend fun moveHue(
    hue: Byte,
    direction: ColorControlTrait.HueDirection,
    transitionTime: Short,
    optionsMask: Byte,
    optionsOverride: Byte,
  )
}
