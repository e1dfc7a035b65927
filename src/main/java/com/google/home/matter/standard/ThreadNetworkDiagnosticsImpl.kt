/*
 * Exposes Thread Network Diagnostics attributes by delegating every attribute read to the supplied
 * snapshot, with value equality based on the metadata and that snapshot.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Thread Network Diagnostics trait that answers every attribute read from [attributes].
 */
internal class ThreadNetworkDiagnosticsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ThreadNetworkDiagnosticsTrait.Attributes
) : MatterTraitImpl(metadata, client), ThreadNetworkDiagnostics,
  ThreadNetworkDiagnosticsTrait.Attributes by attributes {
  /**
   * Two instances are equal when their metadata and attribute snapshots are equal; the client is
   * not compared, so instances with different clients can be equal.
   */
  override fun equals(other: Any?): Boolean =
    this === other ||
      (other is ThreadNetworkDiagnosticsImpl && metadata == other.metadata && attributes == other.attributes)

  /**
   * Hashes the same two fields that equals compares, so equal instances get equal hashes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
