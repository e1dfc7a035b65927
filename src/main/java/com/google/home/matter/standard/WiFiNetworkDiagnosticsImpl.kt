/*
 * Implements the WiFi network diagnostics trait on top of MatterTraitImpl. All attribute getters
 * are delegated to the supplied attributes object. Equality and hashing combine metadata with
 * those attributes, and toString prints the attributes alone.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of [WiFiNetworkDiagnosticsTrait]. */
@Suppress("MagicNumber")
internal class WiFiNetworkDiagnosticsImpl
internal constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: WiFiNetworkDiagnosticsTrait.Attributes,
) : MatterTraitImpl(metadata, client), WiFiNetworkDiagnostics, WiFiNetworkDiagnosticsTrait.Attributes by attributes {

    override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WiFiNetworkDiagnosticsImpl) return false
    
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

    // Combines the two parts as 31 times the metadata hash plus the attributes hash.
    override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
