/*
 * Presents a DeviceLocation attribute set as an updatable Matter trait. update copies the current
 * attributes into a MutableAttributes and applies the caller's changes. It hands the resulting
 * state to optimisticReturn, then writes it through the client and returns that same state.
 * Equality and hashing use metadata and attributes only.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.google.DeviceLocationTrait.MutableAttributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class DeviceLocationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: DeviceLocationTrait.Attributes,
) : MatterTraitImpl(metadata, client), DeviceLocation, DeviceLocationTrait.Attributes by attributes,
    Updatable<DeviceLocation, MutableAttributes> {
  override suspend fun update(
    optimisticReturn: (DeviceLocation) -> Unit,
    init: MutableAttributes.() -> Unit,
  ): DeviceLocation {
    // The existing attributes seed the copy, so fields the init block does not touch keep their
    // current values.
    val mutableAttributes = MutableAttributes(attributes).apply(init)
    val newState = DeviceLocationImpl(metadata, client, mutableAttributes)
    // The callback runs before the write; if writeAttributes throws, the callback has already
    // received a state that was not stored.
    optimisticReturn(newState)
    writeAttributes(MutableAttributes.Adapter, mutableAttributes, false)
    return newState
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeviceLocationImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString() = attributes.toString()
}
