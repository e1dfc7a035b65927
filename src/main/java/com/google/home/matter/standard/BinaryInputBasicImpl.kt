/*
 * Wraps one snapshot of Binary Input Basic attributes as a trait object, with each property getter
 * reading straight through to that snapshot. Equality and hashing use the metadata together with
 * the attributes. The update method builds a mutable set of attributes from the current ones and
 * applies the caller's changes to it. It then wraps them in a new instance, runs the optimistic
 * callback on it, writes the attributes through the client and returns the new instance, leaving
 * this instance unchanged.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class BinaryInputBasicImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: BinaryInputBasicTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  BinaryInputBasic,
  BinaryInputBasicTrait.Attributes,
  Updatable<BinaryInputBasic, BinaryInputBasicTrait.MutableAttributes> {

  override val description: String?
    get() = attributes.description

  override val presentValue: Boolean?
    get() = attributes.presentValue

  override val outOfService: Boolean?
    get() = attributes.outOfService

  override val statusFlags: UByte?
    get() = attributes.statusFlags

  override val reliability: UByte?
    get() = attributes.reliability

  override val polarity: UByte?
    get() = attributes.polarity

  override val activeText: String?
    get() = attributes.activeText

  override val inactiveText: String?
    get() = attributes.inactiveText

  override val applicationType: UInt?
    get() = attributes.applicationType

  override val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  override val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  override val attributeList: List<UInt>
    get() = attributes.attributeList

  override val featureMap: Int
    get() = attributes.featureMap

  override val clusterRevision: Short
    get() = attributes.clusterRevision

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The type check is for the concrete class, so another implementation of the same interface
    // never compares equal.
    if (other !is BinaryInputBasicImpl) return false
    if (this.metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Hashes the same two fields that equals compares, so instances that are equal get the same
   * hash.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    // Metadata is left out, so two instances that differ only in metadata print the same.
    return attributes.toString()
  }

  override suspend fun update(
    optimisticReturn: BinaryInputBasic.() -> Unit,
    init: BinaryInputBasicTrait.MutableAttributes.() -> Unit,
  ): BinaryInputBasic {
    // The local name shadows the attributes field, so from here on this method works on the
    // mutable set.
    val attributes = BinaryInputBasicTrait.MutableAttributes(attributes)
    init(attributes)
    // The updated trait is handed to the caller before the write completes.
    val newTrait = BinaryInputBasicImpl(metadata, client, attributes)
    // The callback sees the new values before writeAttributes is called.
    newTrait.optimisticReturn()
    writeAttributes(BinaryInputBasicTrait.MutableAttributes.Adapter, attributes, false)
    return newTrait
  }
}
