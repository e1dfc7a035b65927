/*
 * Wraps a fixed snapshot of access-control attributes, and each getter reads from it. update seeds
 * a mutable copy from the snapshot and lets the caller edit it. It then builds a new instance from
 * the result, hands that to optimisticReturn, and passes the edits to writeAttributes. Equality
 * depends only on metadata and the snapshot.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class AccessControlImpl(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    attributes: AccessControlTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  AccessControl,
  AccessControlTrait.Attributes,
  Updatable<AccessControl, AccessControlTrait.MutableAttributes> {
  /**
   * Assigned once in init and never replaced, so update builds a new instance instead of changing
   * this one.
   */
  private val attributes: AccessControlTrait.Attributes

  override suspend fun update(
    optimisticReturn: (AccessControl) -> Unit,
    init: (AccessControlTrait.MutableAttributes) -> Unit,
  ): AccessControl {
    // Seeded from the current snapshot, so init only has to set the fields it changes.
    val mutableAttributes = AccessControlTrait.MutableAttributes(attributes)
    init(mutableAttributes)
    val updatedStateSubset = AccessControlImpl(metadata, client, mutableAttributes)
    optimisticReturn(updatedStateSubset)
    // Push the changed attributes to the device after handing out the optimistic result.
    writeAttributes(AccessControlTrait.MutableAttributes.Adapter, mutableAttributes, false)
    // If writeAttributes throws, update does not return, although optimisticReturn has already
    // received the new instance.
    return updatedStateSubset
  }

  override val acl: List<AccessControlTrait.AccessControlEntryStruct>?
    get() = attributes.acl

  override val subjectsPerAccessControlEntry: UShort?
    get() = attributes.subjectsPerAccessControlEntry

  override val targetsPerAccessControlEntry: UShort?
    get() = attributes.targetsPerAccessControlEntry

  override val accessControlEntriesPerFabric: UShort?
    get() = attributes.accessControlEntriesPerFabric

  override val extension: List<AccessControlTrait.AccessControlExtensionStruct>?
    get() = attributes.extension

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
   * Equality covers metadata and the attribute snapshot only; the client is ignored. hashCode is
   * derived from the same fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AccessControlImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int {
    var result = metadata.hashCode()
    // Example: a metadata hash of 2 and an attributes hash of 5 give 31*2+5 = 67.
    result = 31 * result + attributes.hashCode()
    return result
  }

  override fun toString(): String {
    // Only attributes are printed, so instances with different metadata can print identically.
    return attributes.toString()
  }
}
