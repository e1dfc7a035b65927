// Stand-in for the home SDK's Level Control cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers: the SDK's own LevelControlImpl (the
// attributes, move-to-level with on/off, the supports checks by attribute and command tag, the
// factory) and the app's com.calverex.smart.google.home, which also calls them under short names
// (T0 current level, Xh/kf the minimum and maximum, si/Qe supports, fa move-to-level with on/off,
// B the factory). Only the SDK hands out a device's trait, and the stand-in SDK finds no devices.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Updatable

public interface LevelControl : Trait, LevelControlTrait.Attributes, Updatable<LevelControl, LevelControlTrait.MutableAttributes> {
  /** The factory of this trait. */
  public val factory: TraitFactory<*>
    get() = Companion

  public fun T0(): UByte? = currentLevel

  public fun Xh(): UByte? = minLevel

  public fun kf(): UByte? = maxLevel

  public fun supportsAttribute(attribute: Attribute): Boolean

  public fun supportsCommand(command: Command): Boolean

  public fun supports(attribute: Attribute): Boolean = supportsAttribute(attribute)

  public fun supports(command: Command): Boolean = supportsCommand(command)

  public fun si(attribute: Attribute): Boolean = supports(attribute)

  public fun Qe(command: Command): Boolean = supports(command)

  /** Moves to the level (its byte as sent), turning the device on or off with it. */
  public suspend fun moveToLevelWithOnOff(
    level: Byte,
    transitionTime: UShort?,
    optionsMask: LevelControlTrait.OptionsBitmap,
    optionsOverride: LevelControlTrait.OptionsBitmap,
  )

  public suspend fun fa(
    level: UByte,
    transitionTime: UShort?,
    optionsMask: LevelControlTrait.OptionsBitmap,
    optionsOverride: LevelControlTrait.OptionsBitmap,
  ) {
    moveToLevelWithOnOff(level.toByte(), transitionTime, optionsMask, optionsOverride)
  }

  public suspend fun moveToLevelWithOnOff(level: UByte) {
    fa(level, null, LevelControlTrait.OptionsBitmap(), LevelControlTrait.OptionsBitmap())
  }

  public fun B(): TraitFactory<*> = factory

  /** The attributes, under their Matter Level Control cluster ids. */
  public enum class Attribute(public val tag: UInt) {
    currentLevel(0x0000u),
    remainingTime(0x0001u),
    minLevel(0x0002u),
    maxLevel(0x0003u),
    onOffTransitionTime(0x0010u),
    onLevel(0x0011u),
    onTransitionTime(0x0012u),
    offTransitionTime(0x0013u),
    options(0x000Fu),
    startUpCurrentLevel(0x4000u),
  }

  /** The commands, under their Matter Level Control cluster ids. */
  public enum class Command(public val tag: UInt) {
    MoveToLevel(0x00u),
    Move(0x01u),
    Step(0x02u),
    Stop(0x03u),
    MoveToLevelWithOnOff(0x04u),
    MoveWithOnOff(0x05u),
    StepWithOnOff(0x06u),
    StopWithOnOff(0x07u),
  }

  public companion object : TraitFactory<LevelControl>(StandardTraitFactory(0x0008)) {
    @JvmField public val y4: TraitFactory<LevelControl> = this
  }
}
