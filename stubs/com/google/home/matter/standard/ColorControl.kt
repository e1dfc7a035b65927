// Stand-in for the home SDK's Color Control cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.calverex.smart.google.home: the hue,
// saturation and colour mode that they read (also under the short names they call: Y2 current hue,
// Ud current saturation, ib and E1 the colour mode, Md the enhanced colour mode, Q1/xa supports)
// and the hue and saturation moves (ic is move-to-hue, Ue move-to-saturation). Only the SDK hands
// out a device's trait, and the stand-in SDK finds no devices.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory

public interface ColorControl : Trait {
  public val currentHue: UByte?

  public val currentSaturation: UByte?

  /** The Matter colour mode: 0 hue and saturation, 1 xy, 2 colour temperature. */
  public val colorMode: UByte?

  public val enhancedColorMode: UByte?

  public fun Y2(): UByte? = currentHue

  public fun Ud(): UByte? = currentSaturation

  public fun ib(): UByte? = colorMode

  public fun E1(): UByte? = colorMode

  public fun Md(): UByte? = enhancedColorMode

  public fun supports(attribute: Attribute): Boolean

  public fun supports(command: Command): Boolean

  public fun Q1(attribute: Attribute): Boolean = supports(attribute)

  public fun xa(command: Command): Boolean = supports(command)

  /** Transition times are in tenths of a second; the options are the cluster's bitmap8. */
  public suspend fun ic(
    hue: UByte,
    direction: ColorControlTrait.HueDirection,
    transitionTime: UShort,
    optionsMask: UByte,
    optionsOverride: UByte,
  )

  public suspend fun moveToHue(
    hue: UByte,
    direction: ColorControlTrait.HueDirection = ColorControlTrait.HueDirection.ShortestDistance,
    transitionTime: UShort = 0u,
    optionsMask: UByte = 0u,
    optionsOverride: UByte = 0u,
  ) {
    ic(hue, direction, transitionTime, optionsMask, optionsOverride)
  }

  public suspend fun Ue(
    saturation: UByte,
    transitionTime: UShort,
    optionsMask: UByte,
    optionsOverride: UByte,
  )

  public suspend fun moveToSaturation(
    saturation: UByte,
    transitionTime: UShort = 0u,
    optionsMask: UByte = 0u,
    optionsOverride: UByte = 0u,
  ) {
    Ue(saturation, transitionTime, optionsMask, optionsOverride)
  }

  public suspend fun moveToHueAndSaturation(
    hue: UByte,
    saturation: UByte,
    transitionTime: UShort = 0u,
    optionsMask: UByte = 0u,
    optionsOverride: UByte = 0u,
  )

  /** The factory of this trait. */
  public fun B(): TraitFactory<ColorControl> = Companion

  public enum class Attribute {
    currentHue,
    currentSaturation,
    remainingTime,
    currentX,
    currentY,
    colorTemperatureMireds,
    colorMode,
    options,
    enhancedCurrentHue,
    enhancedColorMode,
    colorCapabilities,
  }

  public enum class Command {
    MoveToHue,
    MoveHue,
    StepHue,
    MoveToSaturation,
    MoveSaturation,
    StepSaturation,
    MoveToHueAndSaturation,
    MoveToColor,
    MoveToColorTemperature,
    StopMoveStep,
  }

  public companion object : TraitFactory<ColorControl>(StandardTraitFactory(0x0300)) {
    @JvmField public val l3: TraitFactory<ColorControl> = this
  }
}
