/*
 * Presents EnergyPreference attributes, such as priorities, balances and forecasts, by forwarding
 * each getter to the wrapped attributes. Metadata is held in a separate field. The update method
 * copies the attributes into a mutable set and runs the caller's edits on that copy. It then
 * builds a new instance from the copy and gives it to the optimisticReturn callback, and only
 * after that awaits writeAttributes. The instance being updated is never modified. Equality and
 * hashing combine metadata with attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class EnergyPreferenceImpl(metadata: Trait.TraitMetadata, client: MatterTraitClient, private val attributes: EnergyPreferenceTrait.Attributes) : MatterTraitImpl(metadata, client), EnergyPreference, EnergyPreferenceTrait.Attributes, Updatable<EnergyPreference, EnergyPreferenceTrait.MutableAttributes> {

  /**
   * Stored separately because the metadata override below has to return the value passed to the
   * constructor.
   */
  private val traitMetadata: Trait.TraitMetadata = metadata

  override suspend fun update(
    optimisticReturn: (EnergyPreference) -> Unit,
    init: (EnergyPreferenceTrait.MutableAttributes) -> Unit,
  ): EnergyPreference {
    // The copy starts from the current values, so fields the caller leaves untouched are written
    // back with their current values.
    val mutableAttributes = EnergyPreferenceTrait.MutableAttributes(attributes)
    init(mutableAttributes)
    val optimisticReturnValue = EnergyPreferenceImpl(metadata, client, mutableAttributes)
    // The callback receives the edited values before the write completes, so it reflects the
    // intended state, not a confirmed one.
    optimisticReturn(optimisticReturnValue)
    writeAttributes(EnergyPreferenceTrait.MutableAttributes.Adapter, mutableAttributes, false)
    return optimisticReturnValue
  }

  override val energyPriorities: List<EnergyPreferenceTrait.EnergyPriorityEnum>?
    get() = attributes.energyPriorities

  override val defaultPriority: UByte?
    get() = attributes.defaultPriority

  override val balances: List<EnergyPreferenceTrait.BalanceStruct>?
    get() = attributes.balances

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
    // Any other Attributes implementation compares unequal, even when its values match.
    if (other !is EnergyPreferenceImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override val featureMap: EnergyPreferenceTrait.Feature
    get() = attributes.featureMap

  override val metadata: Trait.TraitMetadata
    get() = traitMetadata

  override val forecasts: List<EnergyPreferenceTrait.BalanceStruct>?
    get() = attributes.forecasts

  override fun toString(): String {
    return attributes.toString()
  }

  override val currentPriority: UByte?
    get() = attributes.currentPriority
}
