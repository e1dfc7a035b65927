/*
 * Exposes a snapshot of oven mode attributes as a trait object: every attribute getter reads
 * straight from the attributes given to the constructor. Changes go through update, which builds
 * mutable attributes seeded from the current ones, lets the caller edit them, wraps them in a new
 * instance, hands that instance out first and only then writes the edits to the device through the
 * inherited client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.standard.OvenModeTrait.Feature
import com.google.home.matter.standard.OvenModeTrait.ModeOptionStruct
import com.google.home.matter.standard.OvenModeTrait.MutableAttributes

internal class OvenModeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: OvenModeTrait.Attributes,
) : MatterTraitImpl(metadata, client),
  OvenMode,
  OvenModeTrait.Attributes,
  Updatable<OvenMode, OvenModeTrait.MutableAttributes> {

      /**
       * The caller's init block edits the mutable attributes, never this instance. The returned
       * object is the one passed to optimisticReturn and is built before the write, so it holds
       * the requested values rather than values confirmed by the device.
       */
      override suspend fun update(optimisticReturn: (OvenMode) -> Unit, init: OvenModeTrait.MutableAttributes.() -> Unit): OvenMode {
         val _mutableAttributes = MutableAttributes(attributes)
        init.invoke(_mutableAttributes)
        val result = OvenModeImpl(metadata, client, _mutableAttributes)
        optimisticReturn.invoke(result)

        // Send the changed attributes to the device after the optimistic result was handed out
        writeAttributes(MutableAttributes.Adapter, _mutableAttributes, false)
        return result
      }
      override val onMode: UByte?
        get() = attributes.onMode

  override val supportedModes: List<ModeOptionStruct>?
    get() = attributes.supportedModes

  override val currentMode: UByte?
    get() = attributes.currentMode

  override val startUpMode: UByte?
    get() = attributes.startUpMode

  override val featureMap: Feature
    get() = attributes.featureMap

  override val clusterRevision: Short
    get() = attributes.clusterRevision

  override val attributeList: List<UInt>
    get() = attributes.attributeList

  override val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  override val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  /**
   * Equal only to another OvenModeImpl with equal metadata and attributes; the client is not
   * compared, so instances over different clients can be equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return (other is OvenModeImpl && metadata == other.metadata && attributes == other.attributes)
  }

  /**
   * Mixes the same two fields that equals compares, so equal instances hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints only the attributes; metadata does not appear in the text.
   */
  override fun toString(): String = attributes.toString()
}
