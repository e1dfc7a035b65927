/*
 * Wraps a snapshot of OTA software update requestor attributes and delegates every attribute read
 * to it. update edits a mutable copy built from that snapshot, wraps the result in a new instance
 * and hands it to the optimistic callback. Only after that does it send the changes through
 * writeAttributes and return the new instance. Equality and hashing use metadata and attributes
 * but ignore the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait.TraitMetadata
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.standard.OtaSoftwareUpdateRequestorTrait.Attributes
import com.google.home.matter.standard.OtaSoftwareUpdateRequestorTrait.MutableAttributes

public class OtaSoftwareUpdateRequestorImpl
internal constructor(
  override val metadata: TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Attributes,
) :
  MatterTraitImpl(metadata = metadata, client = client),
  OtaSoftwareUpdateRequestor,
  Attributes by attributes,
  Updatable<OtaSoftwareUpdateRequestor, MutableAttributes> {

  override suspend fun update(
    optimisticReturn: (OtaSoftwareUpdateRequestor) -> Unit,
    init: MutableAttributes.() -> Unit
  ): OtaSoftwareUpdateRequestor {
    val mutableAttributes = MutableAttributes(attributes)
    init(mutableAttributes)
    val ret = OtaSoftwareUpdateRequestorImpl(metadata, client, mutableAttributes)
    // This runs before writeAttributes, so the caller already holds the new instance even if the
    // write then throws.
    optimisticReturn(ret)
    writeAttributes(
      MutableAttributes.Adapter,
      mutableAttributes,
      false
    )
    return ret
  }

  override fun toString(): String {
    return attributes.toString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is OtaSoftwareUpdateRequestorImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  // Uses the same two fields that equals compares, so equal instances hash alike.
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
