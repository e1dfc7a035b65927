/*
 * Holds activated carbon filter monitoring attributes with their metadata and client, forwarding
 * attribute reads to that snapshot. Changes go through update: it builds mutable attributes from
 * the current ones, applies the caller's block, and wraps the result in a new instance with the
 * same metadata and client. That instance goes to optimisticReturn before writeAttributes runs,
 * and the same instance is then returned. This instance's own attributes reference is never
 * reassigned.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class ActivatedCarbonFilterMonitoringImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ActivatedCarbonFilterMonitoringTrait.Attributes,
) : MatterTraitImpl(metadata, client),
  ActivatedCarbonFilterMonitoring,
  ActivatedCarbonFilterMonitoringTrait.Attributes by attributes,
  Updatable<ActivatedCarbonFilterMonitoring, ActivatedCarbonFilterMonitoringTrait.MutableAttributes> {

  public override suspend fun update(
    optimisticReturn: (ActivatedCarbonFilterMonitoring) -> Unit,
    init: ActivatedCarbonFilterMonitoringTrait.MutableAttributes.() -> Unit,
  ): ActivatedCarbonFilterMonitoring {
    // The init block runs on mutable attributes built from this instance's current attributes.
    val mutableAttributes = ActivatedCarbonFilterMonitoringTrait.MutableAttributes(attributes).apply(init)
    val updatedTrait = ActivatedCarbonFilterMonitoringImpl(metadata, client, mutableAttributes)
    // The caller sees the new state before the write; if writeAttributes throws, that state has
    // already been reported.
    optimisticReturn.invoke(updatedTrait)
    writeAttributes(ActivatedCarbonFilterMonitoringTrait.MutableAttributes.Adapter, mutableAttributes, false)

    return updatedTrait
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Client is not compared, so instances with different clients but equal metadata and
    // attributes are equal.
    if (other !is ActivatedCarbonFilterMonitoringImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
