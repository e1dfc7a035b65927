/*
 * Backs a BridgedDeviceBasicInformation trait whose attribute getters delegate to the wrapped
 * attributes. An update copies those attributes into MutableAttributes, lets the caller mutate
 * them, and builds a new instance around the copy. It hands that instance to optimisticReturn and
 * only then writes it through the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** [BridgedDeviceBasicInformation] trait that serves its attributes from [attributes] and writes updates through the client. */
class BridgedDeviceBasicInformationImpl(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    private val attributes: BridgedDeviceBasicInformationTrait.Attributes,
) :
    MatterTraitImpl(metadata, client),
    BridgedDeviceBasicInformation,
    BridgedDeviceBasicInformationTrait.Attributes by attributes,
    Updatable<BridgedDeviceBasicInformation, BridgedDeviceBasicInformationTrait.MutableAttributes> {
  /**
   * optimisticReturn receives the new trait before writeAttributes suspends, and the value
   * returned is the locally built trait, not one read back from the device.
   */
  override suspend fun update(
    optimisticReturn: (BridgedDeviceBasicInformation) -> Unit,
    init: (BridgedDeviceBasicInformationTrait.MutableAttributes) -> Unit,
  ): BridgedDeviceBasicInformation {
    val mutableAttrs = BridgedDeviceBasicInformationTrait.MutableAttributes(attributes)
    init(mutableAttrs)
    val updatedTrait = BridgedDeviceBasicInformationImpl(metadata, client, mutableAttrs)
    optimisticReturn(updatedTrait)
    writeAttributes(BridgedDeviceBasicInformationTrait.MutableAttributes.Adapter, mutableAttrs, false)
    return updatedTrait
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Only the same Impl class compares equal.
    if (other !is BridgedDeviceBasicInformationImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Combines the same two fields that equals compares, so equal instances hash equally; toString
   * prints only the attributes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
