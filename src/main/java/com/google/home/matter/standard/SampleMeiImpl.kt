package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * The implementation class for Sample Mei trait.
 *
 * @param metadata The metadata for this trait.
 * @param client The client to interact with Matter devices.
 * @param attributes The Sample Mei attributes.
 */
internal class SampleMeiImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: SampleMeiTrait.Attributes,
) : MatterTraitImpl(metadata, client), SampleMei,
  SampleMeiTrait.Attributes by attributes,
  Updatable<SampleMei, SampleMeiTrait.MutableAttributes> {
  /**
   * Applies init to a mutable copy of the current attributes, reports the result before the write,
   * then writes it and returns it.
   */
  override suspend fun update(
    optimisticReturn: (SampleMei) -> Unit,
    init: SampleMeiTrait.MutableAttributes.() -> Unit
  ): SampleMei {
    // The receiver's attributes are passed in as the starting values; init then changes only what
    // it sets.
    val mutableAttributes = SampleMeiTrait.MutableAttributes(attributes).apply(init)
    val updatedMei = SampleMeiImpl(metadata, client, mutableAttributes)
    // Called before the write, so the caller sees the new state even if the write later throws.
    optimisticReturn(updatedMei)
    // Runs after optimisticReturn; if this suspends or fails, the value already reported is not
    // withdrawn.
    writeAttributes(SampleMeiTrait.MutableAttributes.Adapter, mutableAttributes, false)
    // Returns the locally built instance, not a value read back from the device.
    return updatedMei
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SampleMeiImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
