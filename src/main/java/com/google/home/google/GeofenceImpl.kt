/*
 * Exposes a geofence trait's attribute snapshot as a Matter trait: attribute properties delegate
 * to the given Attributes, and the MatterTraitImpl base gets the same metadata and client.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class GeofenceImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: GeofenceTrait.Attributes,
) : Geofence, GeofenceTrait.Attributes by attributes, MatterTraitImpl(metadata, client) {
  /**
   * hashCode is derived from the same fields, so equal instances share a hash.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Only another GeofenceImpl can be equal, and the client is not compared.
    if (other !is GeofenceImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Combines the two hashes, for example metadata 2 and attributes 5 give 31*2+5 = 67.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    // Shows only the attributes, so two instances with different metadata can print the same text
    // while being unequal.
    return attributes.toString()
  }
}
