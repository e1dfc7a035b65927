/*
 * Exposes the account-login cluster's global attributes by delegating each getter to the snapshot
 * given at construction. The revision, attribute and command lists, and feature map are all read
 * this way. The MatterTraitImpl base holds the metadata and the client. The class has no update
 * method, so an instance keeps the same snapshot for its whole life.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import kotlin.UInt
import kotlin.UShort

internal class AccountLoginImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  attributes: AccountLoginTrait.Attributes,
) : MatterTraitImpl(metadata, client), AccountLogin,
  AccountLoginTrait.Attributes {
  /**
   * Set once in init and read by every getter below.
   */
  private val attributes: AccountLoginTrait.Attributes

  override val clusterRevision: UShort
    get() = attributes.clusterRevision

  override val attributeList: List<UInt>
    get() = attributes.attributeList

  override val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  override val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  override val featureMap: UInt
    get() = attributes.featureMap

  init {
    this.attributes = attributes
  }

  /**
   * Equality covers metadata and the attribute snapshot only; the client is ignored, and hashCode
   * is derived from the same fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AccountLoginImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Example: a metadata hash of 2 and an attributes hash of 5 give 31*2+5 = 67.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
