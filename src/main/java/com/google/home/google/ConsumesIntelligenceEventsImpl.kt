/*
 * Builds a Matter trait from metadata and an attributes object. The metadata and client go to
 * MatterTraitImpl, and every attribute read is forwarded to the delegated attributes object.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class ConsumesIntelligenceEventsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ConsumesIntelligenceEventsTrait.Attributes,
) : MatterTraitImpl(metadata, client), ConsumesIntelligenceEvents,
    ConsumesIntelligenceEventsTrait.Attributes by attributes {
  /**
   * Whether the [ConsumesIntelligenceEventsImpl] equals [other].
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ConsumesIntelligenceEventsImpl) return false
    // The client plays no part in equality, so instances with equal metadata and attributes
    // compare equal whatever client each holds.
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  /**
   * Uses the same two fields as equals, so equal instances always hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
