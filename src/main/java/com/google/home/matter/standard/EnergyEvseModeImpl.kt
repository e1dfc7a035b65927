/*
 * Wraps a read-only EnergyEvseMode attribute set: each attribute getter reads from the wrapped
 * attributes, and metadata comes from its own field. An update copies the attributes into a
 * mutable set and lets the caller edit it. It then builds a new instance and passes it to the
 * caller before the write goes out through the inherited writeAttributes. Equality, hash code and
 * text form depend only on metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class EnergyEvseModeImpl(metadata: Trait.TraitMetadata, client: MatterTraitClient, private val attributes: EnergyEvseModeTrait.Attributes) : MatterTraitImpl(metadata, client), EnergyEvseMode, EnergyEvseModeTrait.Attributes, Updatable<EnergyEvseMode, EnergyEvseModeTrait.MutableAttributes> {

  /**
   * Keeps the constructor's metadata so the metadata override below can return it.
   */
  private val traitMetadata: Trait.TraitMetadata = metadata

  /**
   * Edits go to a copy, so this instance stays unchanged, and the caller gets a separate
   * optimistic instance.
   */
  override suspend fun update(optimisticReturn: (EnergyEvseMode) -> Unit, init: (EnergyEvseModeTrait.MutableAttributes) -> Unit): EnergyEvseMode {
    val mutableAttributes = EnergyEvseModeTrait.MutableAttributes(attributes)
    init(mutableAttributes)
    val optimisticReturnValue = EnergyEvseModeImpl(metadata, client, mutableAttributes)
    // The optimistic value is handed over before the suspending write is started.
    optimisticReturn(optimisticReturnValue)
    writeAttributes(EnergyEvseModeTrait.MutableAttributes.Adapter, mutableAttributes, false)
    return optimisticReturnValue
  }

  override val clusterRevision: Short
    get() = attributes.clusterRevision

  override val attributeList: List<UInt>
    get() = attributes.attributeList

  override val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  override val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EnergyEvseModeImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  /**
   * For example, metadata hash 2 and attributes hash 5 give 31 * 2 + 5 = 67, and large values wrap
   * around in Int arithmetic.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override val featureMap: EnergyEvseModeTrait.Feature
    get() = attributes.featureMap

  override val metadata: Trait.TraitMetadata
    get() = traitMetadata

  override val supportedModes: List<EnergyEvseModeTrait.ModeOptionStruct>?
    get() = attributes.supportedModes

  override val currentMode: UByte?
    get() = attributes.currentMode

  override val startUpMode: UByte?
    get() = attributes.startUpMode

  override fun toString(): String {
    return attributes.toString()
  }

  override val onMode: UByte?
    get() = attributes.onMode
}
