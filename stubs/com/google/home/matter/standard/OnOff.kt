// Stand-in for the home SDK's On/Off cluster trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.calverex.smart.google.home: the attributes that
// they read, the commands that they send (under the short names they call too: ab turn on, o3 turn
// off, wi/Ug supports) and the attribute writer. Only the SDK hands out a device's trait, and the
// stand-in SDK finds no devices.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Updatable

public interface OnOff : Trait, Updatable<OnOff, OnOffTrait.MutableAttributes> {
  /** Whether the device is on; null while unknown. */
  public fun H0(): Boolean?

  public val onOff: Boolean?
    get() = H0()

  /** Time the device stays on, in tenths of a second. */
  public val onTime: UShort?

  public val globalSceneControl: Boolean?

  public val startUpOnOff: OnOffTrait.StartUpOnOffEnum?

  public fun supports(attribute: Attribute): Boolean

  public fun supports(command: Command): Boolean

  public fun wi(attribute: Attribute): Boolean = supports(attribute)

  public fun Ug(command: Command): Boolean = supports(command)

  /** Turns the device on. */
  public suspend fun ab()

  /** Turns the device off. */
  public suspend fun o3()

  public suspend fun toggle()

  /** The factory of this trait. */
  public fun B(): TraitFactory<OnOff> = Companion

  public enum class Attribute {
    onOff,
    globalSceneControl,
    onTime,
    offWaitTime,
    startUpOnOff,
  }

  public enum class Command {
    Off,
    On,
    Toggle,
    OffWithEffect,
    OnWithRecallGlobalScene,
    OnWithTimedOff,
  }

  public companion object : TraitFactory<OnOff>(StandardTraitFactory(0x0006)) {
    @JvmField public val W4: TraitFactory<OnOff> = this
  }
}
