/*
 * Wraps a snapshot of on/off attributes as a trait bound to a client, and forwards attribute reads
 * to that snapshot. It sends the on, off and toggle commands through the inherited sendCommand,
 * with useTimedCommand set to false. update follows an optimistic pattern: it builds edited
 * attributes, gives the caller a new instance over them, then writes them. Support checks look up
 * tags in the attribute and accepted-command lists of the snapshot.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import unnamed.OnOffTraitFactories

internal class OnOffImpl internal constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: OnOffTrait.Attributes,
) : MatterTraitImpl(metadata, client),
  OnOff,
  OnOffTrait.Attributes by attributes,
  Updatable<OnOff, OnOffTrait.MutableAttributes> {
  /**
   * This is a getter, so the factory is looked up again, with this instance passed in, each time
   * the property is read.
   */
  override val factory: TraitFactory<*>
    get() = OnOffTraitFactories.getOnOffTraitFactory(this)

  override suspend fun update(
    optimisticReturn: (OnOff) -> Unit,
    init: OnOffTrait.MutableAttributes.() -> Unit,
  ): OnOff {
    val mutableAttributes = OnOffTrait.MutableAttributes(attributes).apply(init)
    val optimistic = OnOffImpl(metadata, client, mutableAttributes)
    // The caller receives the optimistic instance before writeAttributes is called, and the same
    // instance is returned after the write.
    optimisticReturn(optimistic)
    writeAttributes(OnOffTrait.MutableAttributes.adapter, mutableAttributes, false)
    return optimistic
  }

  /**
   * True only when the attribute's tag appears in the attributeList held by this snapshot, so an
   * empty list makes every attribute unsupported.
   */
  override fun supportsAttribute(attribute: OnOff.Attribute) =
    attributes.attributeList.contains(attribute.tag)

  /**
   * Same check against acceptedCommandList, so support reflects the commands listed in this
   * snapshot.
   */
  override fun supportsCommand(command: OnOff.Command) =
    attributes.acceptedCommandList.contains(command.tag)

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is OnOffImpl) {
      return false
    }
    if (metadata != other.metadata) {
      return false
    }
    if (attributes != other.attributes) {
      return false
    }
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }

  /** Brings the device to the on state */
  override suspend fun turnOn() {
    // Passing false for useTimedCommand is kept the same for both commands; turnOn and turnOff
    // differ only in the command id and payload type.
    sendCommand(
      commandId = OnOffTrait.OnCommand.scopedCommandId,
      request = OnOffTrait.OnCommand.Request(),
      requestAdapter = OnOffTrait.OnCommand.Request.adapter,
      useTimedCommand = false,
    )
  }

  /** Brings the device to the off state */
  override suspend fun turnOff() {
    sendCommand(
      commandId = OnOffTrait.OffCommand.scopedCommandId,
      request = OnOffTrait.OffCommand.Request(),
      requestAdapter = OnOffTrait.OffCommand.Request.adapter,
      useTimedCommand = false,
    )
  }

  /** Toggles the device between on and off */
  override suspend fun toggle() {
    sendCommand(
      commandId = OnOffTrait.ToggleCommand.scopedCommandId,
      request = OnOffTrait.ToggleCommand.Request(),
      requestAdapter = OnOffTrait.ToggleCommand.Request.adapter,
      useTimedCommand = false,
    )
  }
}
