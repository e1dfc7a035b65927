/*
 * Pairs trait metadata and a client with a PressureMeasurementTrait.Attributes value, and forwards
 * every attribute property to that value; equals and hashCode use metadata plus attributes, while
 * toString prints only the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class PressureMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: PressureMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), PressureMeasurement,
    PressureMeasurementTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is PressureMeasurementImpl) return false

    if (this.metadata != other.metadata) return false

    if (this.attributes != other.attributes) return false

    return true
  }

  /**
   * Combines the two hashes as 31 * metadata + attributes, matching the two fields equals checks,
   * so equal instances hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
