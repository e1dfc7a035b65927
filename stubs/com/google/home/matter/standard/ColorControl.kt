// Stand-in for the home SDK's Color Control cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers: the SDK's own ColorControlImpl and the app's
// com.calverex.smart.google.home, under the short names they call (the attributes of
// ColorControlTrait.Attributes: Y2 current hue, Ud current saturation, ib and E1 the colour mode,
// Md the enhanced colour mode; Q1/xa supports, ic move-to-hue, Ue move-to-saturation, Li
// move-to-hue-and-saturation, D7 the update, B the factory). Only the SDK hands out a device's
// trait, and the stand-in SDK finds no devices.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Updatable

public interface ColorControl : Trait, ColorControlTrait.Attributes, Updatable<ColorControl, ColorControlTrait.MutableAttributes> {
  public val currentHue: UByte?
    get() = Y2()

  public val currentSaturation: UByte?
    get() = Ud()

  public fun Q1(attribute: Attribute): Boolean

  public fun xa(command: Command): Boolean

  public fun supports(attribute: Attribute): Boolean = Q1(attribute)

  public fun supports(command: Command): Boolean = xa(command)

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

  public suspend fun Li(
    hue: UByte,
    saturation: UByte,
    transitionTime: UShort,
    optionsMask: UByte,
    optionsOverride: UByte,
  )

  public suspend fun moveToHueAndSaturation(
    hue: UByte,
    saturation: UByte,
    transitionTime: UShort = 0u,
    optionsMask: UByte = 0u,
    optionsOverride: UByte = 0u,
  ) {
    Li(hue, saturation, transitionTime, optionsMask, optionsOverride)
  }

  public suspend fun D7(
    optimisticReturn: (ColorControl) -> Unit,
    init: (ColorControlTrait.MutableAttributes) -> Unit,
  ): ColorControl

  override suspend fun update(
    optimisticReturn: (ColorControl) -> Unit,
    init: ColorControlTrait.MutableAttributes.() -> Unit,
  ): ColorControl = D7(optimisticReturn, init)

  /** The factory of this trait. */
  public fun B(): TraitFactory<*> = Companion

  /** The attributes, under their Matter Color Control cluster ids. */
  public enum class Attribute(public val tag: UInt) {
    currentHue(0x0000u),
    currentSaturation(0x0001u),
    remainingTime(0x0002u),
    currentX(0x0003u),
    currentY(0x0004u),
    colorTemperatureMireds(0x0007u),
    colorMode(0x0008u),
    options(0x000Fu),
    enhancedCurrentHue(0x4000u),
    enhancedColorMode(0x4001u),
    colorCapabilities(0x400Au),
  }

  /** The commands, under their Matter Color Control cluster ids. */
  public enum class Command(public val tag: UInt) {
    MoveToHue(0x00u),
    MoveHue(0x01u),
    StepHue(0x02u),
    MoveToSaturation(0x03u),
    MoveSaturation(0x04u),
    StepSaturation(0x05u),
    MoveToHueAndSaturation(0x06u),
    MoveToColor(0x07u),
    MoveToColorTemperature(0x0Au),
    StopMoveStep(0x47u),
  }

  public companion object : TraitFactory<ColorControl>(StandardTraitFactory(0x0300)) {
    @JvmField public val l3: TraitFactory<ColorControl> = this
  }
}
