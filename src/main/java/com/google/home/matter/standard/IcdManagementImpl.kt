package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Read-only view of the ICD Management cluster: every getter returns the value held by the
 * attributes object passed in, so this object never changes after construction.
 */
class IcdManagementImpl : MatterTraitImpl, IcdManagement,
  IcdManagementTrait.Attributes {
  private val metadata: Trait.TraitMetadata
  private val attributes: IcdManagementTrait.Attributes

  /**
   * The same metadata goes both to the base class and to the local field, so getMetadata and
   * equals see the value the superclass was built with.
   */
  constructor(metadata: Trait.TraitMetadata, client: MatterTraitClient, attributes: IcdManagementTrait.Attributes) : super(metadata,
        client) {
    this.metadata = metadata
    this.attributes = attributes
  }

  override fun getMetadata(): Trait.TraitMetadata {
    return metadata
  }

  /**
   * Nullable attributes stay null when the value is not present; callers must handle null rather
   * than expect a default.
   */
  override fun getIdleModeDuration(): UInt? {
    return attributes.idleModeDuration
  }

  override fun getActiveModeDuration(): UInt? {
    return attributes.activeModeDuration
  }

  override fun getActiveModeThreshold(): UShort? {
    return attributes.activeModeThreshold
  }

  override fun getIcdCounter(): UInt? {
    return attributes.icdCounter
  }

  override fun getClientsSupportedPerFabric(): UShort? {
    return attributes.clientsSupportedPerFabric
  }

  override fun getUserActiveModeTriggerHint(): IcdManagementTrait.UserActiveModeTriggerBitmap? {
    return attributes.userActiveModeTriggerHint
  }

  override fun getUserActiveModeTriggerInstruction(): String? {
    return attributes.userActiveModeTriggerInstruction
  }

  override fun getOperatingMode(): IcdManagementTrait.OperatingModeEnum? {
    return attributes.operatingMode
  }

  override fun getRegisteredClients(): List<IcdManagementTrait.MonitoringRegistrationStruct>? {
    return attributes.registeredClients
  }

  override fun getGeneratedCommandList(): List<UInt> {
    return attributes.generatedCommandList
  }

  override fun getAcceptedCommandList(): List<UInt> {
    return attributes.acceptedCommandList
  }

  override fun getAttributeList(): List<UInt> {
    return attributes.attributeList
  }

  override fun getClusterRevision(): Short {
    return attributes.clusterRevision
  }

  override fun getFeatureMap(): IcdManagementTrait.Feature {
    return attributes.featureMap
  }

  /**
   * Two instances are equal only when both metadata and attributes match; the client is not
   * compared, so the same data read through different clients counts as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IcdManagementImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  /**
   * Only the attributes are printed, so instances with different metadata can print the same text.
   */
  override fun toString(): String {
    return attributes.toString()
  }
}
