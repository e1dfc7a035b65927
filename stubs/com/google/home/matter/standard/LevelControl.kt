// Stand-in for the home SDK's Level Control cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.calverex.smart.google.home: the level
// and its bounds that they read (also under the short names they call: T0 current level, Xh/kf the
// minimum and maximum, si/Qe supports), the transition times, and the move commands (fa is
// move-to-level with on/off). Only the SDK hands out a device's trait, and the stand-in SDK finds
// no devices.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Updatable

public interface LevelControl : Trait, Updatable<LevelControl, LevelControlTrait.MutableAttributes> {
  public val currentLevel: UByte?

  public val minLevel: UByte?

  public val maxLevel: UByte?

  /** Transition times, in tenths of a second. */
  public val onTransitionTime: UShort?

  public val offTransitionTime: UShort?

  public fun T0(): UByte? = currentLevel

  public fun Xh(): UByte? = minLevel

  public fun kf(): UByte? = maxLevel

  public fun supports(attribute: Attribute): Boolean

  public fun supports(command: Command): Boolean

  public fun si(attribute: Attribute): Boolean = supports(attribute)

  public fun Qe(command: Command): Boolean = supports(command)

  /** Moves to the level, turning the device on or off with it. */
  public suspend fun fa(
    level: UByte,
    transitionTime: UShort?,
    optionsMask: LevelControlTrait.OptionsBitmap,
    optionsOverride: LevelControlTrait.OptionsBitmap,
  )

  public suspend fun moveToLevelWithOnOff(level: UByte) {
    fa(level, null, LevelControlTrait.OptionsBitmap(), LevelControlTrait.OptionsBitmap())
  }

  /** The factory of this trait. */
  public fun B(): TraitFactory<LevelControl> = Companion

  public enum class Attribute {
    currentLevel,
    remainingTime,
    minLevel,
    maxLevel,
    onOffTransitionTime,
    onLevel,
    onTransitionTime,
    offTransitionTime,
    options,
    startUpCurrentLevel,
  }

  public enum class Command {
    MoveToLevel,
    Move,
    Step,
    Stop,
    MoveToLevelWithOnOff,
    MoveWithOnOff,
    StepWithOnOff,
    StopWithOnOff,
  }

  public companion object : TraitFactory<LevelControl>(StandardTraitFactory(0x0008)) {
    @JvmField public val y4: TraitFactory<LevelControl> = this
  }
}
