/*
 * Presents a Network Commissioning trait instance whose attribute reads are delegated to the
 * wrapped attributes object, while metadata and client go to the Matter trait base class. An
 * update builds a mutable attributes object from the current attributes and applies the caller's
 * block to it. The result is wrapped in a new instance and written through the client, instead of
 * reassigning this one. Two instances are equal when their metadata and attributes match.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class NetworkCommissioningImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: NetworkCommissioningTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  NetworkCommissioning,
  NetworkCommissioningTrait.Attributes by attributes,
  Updatable<NetworkCommissioning, NetworkCommissioningTrait.MutableAttributes> {

  override suspend fun update(
    optimisticReturn: (NetworkCommissioning) -> Unit,
    init: NetworkCommissioningTrait.MutableAttributes.() -> Unit,
  ): NetworkCommissioning {
    val mutableAttributes = NetworkCommissioningTrait.MutableAttributes(attributes).apply(init)
    val impl = NetworkCommissioningImpl(metadata, client, mutableAttributes)
    // The caller gets the new instance before the write runs, so if writeAttributes throws, the
    // callback has already seen values that were not written.
    optimisticReturn(impl)
    writeAttributes(NetworkCommissioningTrait.MutableAttributes.Adapter, mutableAttributes, false)
    return impl
  }

  override fun equals(other: Any?) =
    when {
      this === other -> true
      other is NetworkCommissioningImpl ->
        metadata == other.metadata && attributes == other.attributes
      else -> false
    }

  /**
   * Mixes the same two fields that equals compares, e.g. a metadata hash of 2 and an attributes
   * hash of 5 give 31*2+5 = 67.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints only the attributes, so instances that differ only in metadata look alike.
   */
  override fun toString(): String {
    return attributes.toString()
  }
}
