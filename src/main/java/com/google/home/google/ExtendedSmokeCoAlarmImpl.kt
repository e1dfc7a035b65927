/*
 * Binds a Matter trait client and metadata into an ExtendedSmokeCoAlarm, with the Attributes
 * interface forwarded to the supplied attributes object. Comparisons and hashing use only metadata
 * and attributes, and the text form shows the attributes alone.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** An internal implementation of [ExtendedSmokeCoAlarm]. */
internal class ExtendedSmokeCoAlarmImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ExtendedSmokeCoAlarmTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ExtendedSmokeCoAlarm,
  ExtendedSmokeCoAlarmTrait.Attributes by attributes {

  /**
   * Requires the same concrete class plus equal metadata and attributes; the client is not
   * compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExtendedSmokeCoAlarmImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Mirrors equals by combining the metadata hash, times 31, with the attributes hash.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
