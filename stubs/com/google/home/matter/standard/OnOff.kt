// Stand-in for the home SDK's On/Off cluster trait, which the first commit lacks (no registry
// serves the SDK), written from its callers: the SDK's own OnOffImpl (the attributes, the on and off
// commands, the supports checks by attribute and command tag, the factory) and the app's
// com.calverex.smart.google.home, which also calls them under short names (H0 on/off, ab turn on,
// o3 turn off, wi/Ug supports, B the factory). Only the SDK hands out a device's trait, and the
// stand-in SDK finds no devices.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Updatable

public interface OnOff : Trait, OnOffTrait.Attributes, Updatable<OnOff, OnOffTrait.MutableAttributes> {
  /** The factory of this trait. */
  public val factory: TraitFactory<*>
    get() = Companion

  /** Whether the device is on; null while unknown. */
  public fun H0(): Boolean? = onOff

  public fun supportsAttribute(attribute: Attribute): Boolean

  public fun supportsCommand(command: Command): Boolean

  public fun supports(attribute: Attribute): Boolean = supportsAttribute(attribute)

  public fun supports(command: Command): Boolean = supportsCommand(command)

  public fun wi(attribute: Attribute): Boolean = supports(attribute)

  public fun Ug(command: Command): Boolean = supports(command)

  public suspend fun turnOn()

  public suspend fun turnOff()

  /** Turns the device on. */
  public suspend fun ab() {
    turnOn()
  }

  /** Turns the device off. */
  public suspend fun o3() {
    turnOff()
  }

  public suspend fun toggle()

  public fun B(): TraitFactory<*> = factory

  /** The attributes, under their Matter On/Off cluster ids. */
  public enum class Attribute(public val tag: UInt) {
    onOff(0x0000u),
    globalSceneControl(0x4000u),
    onTime(0x4001u),
    offWaitTime(0x4002u),
    startUpOnOff(0x4003u),
  }

  /** The commands, under their Matter On/Off cluster ids. */
  public enum class Command(public val tag: UInt) {
    Off(0x00u),
    On(0x01u),
    Toggle(0x02u),
    OffWithEffect(0x40u),
    OnWithRecallGlobalScene(0x41u),
    OnWithTimedOff(0x42u),
  }

  public companion object : TraitFactory<OnOff>(StandardTraitFactory(0x0006)) {
    @JvmField public val W4: TraitFactory<OnOff> = this
  }
}
