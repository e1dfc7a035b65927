/*
 * Backs PreFilterMonitoring by passing metadata and client to MatterTraitImpl and forwarding the
 * getters of PreFilterMonitoringTrait.Attributes to the attributes object. Equality compares
 * metadata and attributes but not the client.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Internal implementation of trait [PreFilterMonitoring].
 */
internal class PreFilterMonitoringImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: PreFilterMonitoringTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  PreFilterMonitoring,
  PreFilterMonitoringTrait.Attributes by attributes {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PreFilterMonitoringImpl) return false
      if (metadata != other.metadata) return false
      if (attributes != other.attributes) return false
      return true
    }
    /**
     * Combines both fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
    override fun toString(): String = attributes.toString()
  }
