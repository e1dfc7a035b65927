/*
 * Presents ICD management attributes as a read-only trait object by pairing an
 * IcdManagementTrait.Attributes snapshot with trait metadata and a client kept by the base class.
 * Every attribute getter forwards straight to the snapshot, so the object holds no state beyond
 * these three values. Equality and hashing combine metadata with the snapshot, while the text form
 * shows only the snapshot.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class IcdManagementImpl : MatterTraitImpl, IcdManagement,
  IcdManagementTrait.Attributes {
  /**
   * Set once at construction and never replaced, so each getter returns whatever this snapshot
   * held when the object was built.
   */
  private val attributes: IcdManagementTrait.Attributes

  /**
   * The metadata goes to the base class, so metadata and equals see the value the superclass was
   * built with.
   */
  constructor(metadata: Trait.TraitMetadata, client: MatterTraitClient, attributes: IcdManagementTrait.Attributes) : super(metadata,
        client) {
    this.attributes = attributes
  }

  override val idleModeDuration: UInt?
    get() {
    return attributes.idleModeDuration
  }

  override val activeModeDuration: UInt?
    get() {
    return attributes.activeModeDuration
  }

  override val activeModeThreshold: UShort?
    get() {
    return attributes.activeModeThreshold
  }

  override val icdCounter: UInt?
    get() {
    return attributes.icdCounter
  }

  override val clientsSupportedPerFabric: UShort?
    get() {
    return attributes.clientsSupportedPerFabric
  }

  override val userActiveModeTriggerHint: IcdManagementTrait.UserActiveModeTriggerBitmap?
    get() {
    return attributes.userActiveModeTriggerHint
  }

  override val userActiveModeTriggerInstruction: String?
    get() {
    return attributes.userActiveModeTriggerInstruction
  }

  override val operatingMode: IcdManagementTrait.OperatingModeEnum?
    get() {
    return attributes.operatingMode
  }

  override val registeredClients: List<IcdManagementTrait.MonitoringRegistrationStruct>?
    get() {
    return attributes.registeredClients
  }

  override val generatedCommandList: List<UInt>
    get() {
    return attributes.generatedCommandList
  }

  override val acceptedCommandList: List<UInt>
    get() {
    return attributes.acceptedCommandList
  }

  override val attributeList: List<UInt>
    get() {
    return attributes.attributeList
  }

  override val clusterRevision: Short
    get() {
    return attributes.clusterRevision
  }

  override val featureMap: IcdManagementTrait.Feature
    get() {
    return attributes.featureMap
  }

  /**
   * Two instances match only when both metadata and attribute snapshots are equal; the client is
   * not compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IcdManagementImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  /**
   * Uses the same two fields that equals compares, so equal objects get equal hashes; with hashes
   * 2 and 5 the result is 31*2+5 = 67, and larger values wrap in Int arithmetic.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Metadata is left out, so instances that differ only in metadata print the same.
   */
  override fun toString(): String {
    return attributes.toString()
  }
}
