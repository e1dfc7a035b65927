/*
 * Implements the laundry washer mode trait on top of MatterTraitImpl by forwarding every attribute
 * read to the attributes object it was given. Changes go through update, which builds a new
 * instance from edited attributes and writes those attributes through the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Defines the mode options available for a laundry washer and the current mode selection. */
public class LaundryWasherModeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: LaundryWasherModeTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  LaundryWasherMode,
  LaundryWasherModeTrait.Attributes,
  Updatable<LaundryWasherMode, LaundryWasherModeTrait.MutableAttributes> {

  /**
   * The new instance goes to optimisticReturn before the suspending write, so callers already hold
   * it if writeAttributes then throws; update returns that new instance and leaves this one's
   * attributes reference unchanged.
   */
  override suspend fun update(
    optimisticReturn: (LaundryWasherMode) -> Unit,
    init: (LaundryWasherModeTrait.MutableAttributes).() -> Unit,
  ): LaundryWasherMode {
    val mutableAttributes = LaundryWasherModeTrait.MutableAttributes(attributes)
    mutableAttributes.init()
    return LaundryWasherModeImpl(metadata, client, mutableAttributes).also {
      optimisticReturn(it)
      writeAttributes(LaundryWasherModeTrait.MutableAttributes.Adapter, mutableAttributes, false)
    }
  }

  public override fun clusterRevision(): UShort = attributes.clusterRevision()

  public override fun generatedCommandList(): List<UInt> = attributes.generatedCommandList()

  public override fun acceptedCommandList(): List<UInt> = attributes.acceptedCommandList()

  public override fun attributeList(): List<UInt> = attributes.attributeList()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LaundryWasherModeImpl) return false

    if (metadata != other.metadata) return false
    return attributes == other.attributes
  }

  /**
   * Combines the same two values that equals compares, so equal instances hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  public override fun featureMap(): LaundryWasherModeTrait.Feature = attributes.featureMap()

  public override fun supportedModes(): List<LaundryWasherModeTrait.ModeOptionStruct>? = attributes.supportedModes()

  public override fun currentMode(): UByte? = attributes.currentMode()

  public override fun startUpMode(): UByte? = attributes.startUpMode()

  /**
   * Shows only the attributes and leaves the metadata out.
   */
  override fun toString(): String = attributes.toString()

  public override fun onMode(): UByte? = attributes.onMode()
}
