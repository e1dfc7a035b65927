/*
 * Exposes diagnostic attributes read-only, passing every attribute getter to the given attribute
 * set; unlike the fan control trait it has no update path.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ExtendedGeneralDiagnosticsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ExtendedGeneralDiagnosticsTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ExtendedGeneralDiagnostics,
  ExtendedGeneralDiagnosticsTrait.Attributes by attributes {
  /**
   * Only metadata and attributes decide equality, as in hashCode; the client plays no part.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExtendedGeneralDiagnosticsImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints the attributes alone, leaving out the metadata.
   */
  override fun toString(): String = "$attributes"
}
