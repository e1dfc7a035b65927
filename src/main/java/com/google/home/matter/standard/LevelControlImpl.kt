/*
 * Wraps a Matter level-control trait around a MatterTraitClient, serving attribute reads from an
 * immutable attributes snapshot it delegates to. Changes go through update, which copies the
 * snapshot into a mutable builder, applies the caller's block, builds a fresh instance, passes it
 * to the optimistic callback and only then writes the new attributes to the device.
 * moveToLevelWithOnOff sends a single command request. Support checks, equality and hashing all
 * read the snapshot held by this instance.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import unnamed.TraitFactoryProvider

internal class LevelControlImpl(override val metadata: Trait.TraitMetadata, client: MatterTraitClient, private val attributes: LevelControlTrait.Attributes) : MatterTraitImpl(metadata, client),
    LevelControl,
    LevelControlTrait.Attributes by attributes,
    Updatable<LevelControl, LevelControlTrait.MutableAttributes> {
  override val factory: TraitFactory<*>
    get() = TraitFactoryProvider.factoryOf(this)

  /**
   * The callback receives the new instance before writeAttributes runs, so a caller can show the
   * requested values at once; if the write throws, the callback has already fired and the
   * exception propagates instead of returning result.
   */
  override suspend fun update(optimisticReturn: (LevelControl) -> Unit, init: LevelControlTrait.MutableAttributes.() -> Unit): LevelControl {
    // Copying into a new mutable object leaves this instance's snapshot untouched, so the old
    // object keeps its old values after update.
    val newAttributes = LevelControlTrait.MutableAttributes(attributes)
    newAttributes.init()
        // The new instance shares this metadata and client, and differs only in its attributes.
        val result : LevelControl = LevelControlImpl(metadata, client, newAttributes)
        optimisticReturn.invoke(result)
    writeAttributes(LevelControlTrait.MutableAttributes.Adapter, newAttributes, false)
    return result
  }

  override suspend fun moveToLevelWithOnOff(level: Byte, transitionTime: UShort?, optionsMask: LevelControlTrait.OptionsBitmap, optionsOverride: LevelControlTrait.OptionsBitmap) {
    // The arguments go into the request unchanged; a null transitionTime is passed through as
    // null.
    sendCommand(
                LevelControlTrait.MoveToLevelWithOnOffCommand.descriptor.commandId,
                LevelControlTrait.MoveToLevelWithOnOffCommand.Request(
                  level = level,
                  transitionTime = transitionTime,
                  optionsMask = optionsMask,
                  optionsOverride = optionsOverride
                ),
                LevelControlTrait.MoveToLevelWithOnOffCommand.Request.Adapter,
                false
            )
  }

  // A command counts as supported when its tag is in the accepted command list.
  override fun supportsCommand(command: LevelControl.Command): Boolean {
    return attributes.acceptedCommandList.contains(command.tag)
  }

  // An attribute counts as supported when its tag is in the attribute list.
  override fun supportsAttribute(attribute: LevelControl.Attribute): Boolean {
    return attributes.attributeList.contains(attribute.tag)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is LevelControlImpl) {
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

  /**
   * Uses the same two fields as equals, so equal objects hash alike; the client is in neither, so
   * instances that differ only by client compare equal.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    // Only the attributes are printed; metadata is left out.
    return "$attributes"
  }
}
