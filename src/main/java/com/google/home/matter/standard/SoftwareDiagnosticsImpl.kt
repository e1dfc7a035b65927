/*
 * Pairs trait metadata and a client with a read-only attribute snapshot, and answers attribute
 * reads by delegating to it.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of [SoftwareDiagnostics] */
internal class SoftwareDiagnosticsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: SoftwareDiagnosticsTrait.Attributes,
) : MatterTraitImpl(metadata, client), SoftwareDiagnostics,
  SoftwareDiagnosticsTrait.Attributes by attributes {

  /**
   * Two instances are equal only when both the metadata and the attribute snapshot match. The
   * client is not compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SoftwareDiagnosticsImpl) {
      return false
    }
    if (metadata != other.metadata) {
      return false
    }
    if (attributes != other.attributes) {
      return false
    }
    return true
  }

  /**
   * Derived from the same two fields as equals.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = "$attributes"
}
