/*
 * Pairs trait metadata and a client with an attribute snapshot, and serves attribute reads by
 * delegating to that snapshot. The update method builds a changed copy, hands it to the caller,
 * and then writes the changes through the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of [SmokeCoAlarm] */
internal class SmokeCoAlarmImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: SmokeCoAlarmTrait.Attributes,
) : MatterTraitImpl(metadata, client), SmokeCoAlarm, SmokeCoAlarmTrait.Attributes by attributes,
  Updatable<SmokeCoAlarm, SmokeCoAlarmTrait.MutableAttributes> {

  /**
   * The callback receives the new object before the write is attempted, so callers may see values
   * that have not yet been stored. The receiver itself is never changed.
   */
  override suspend fun update(
    optimisticReturn: (SmokeCoAlarm) -> Unit,
    init: SmokeCoAlarmTrait.MutableAttributes.() -> Unit,
  ): SmokeCoAlarm {
    // Copies the current attributes into a mutable form, then applies the caller's changes.
    val mutableAttributes = SmokeCoAlarmTrait.MutableAttributes(attributes).apply(init)
    val updated = SmokeCoAlarmImpl(metadata, client, mutableAttributes)
    optimisticReturn(updated)
    writeAttributes(SmokeCoAlarmTrait.MutableAttributes.Adapter, mutableAttributes, false)
    return updated
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SmokeCoAlarmImpl) {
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
   * Combines the same two fields that equals compares, so equal instances hash equal.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = "$attributes"
}
