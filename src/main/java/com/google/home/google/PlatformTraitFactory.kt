/*
 * Builds a PlatformTrait from a raw payload. createTrait turns the payload into bytes,
 * deserializes them with parser into attributes, and passes those with the metadata and client to
 * creator. The factory also carries the trait's enum adapters, command descriptors and event
 * factories, with events and commands empty by default. Equality, hashing and toString use only
 * traitId.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzlu
import com.google.android.gms.internal.home.zzlv
import com.google.home.CommandDescriptor
import com.google.home.EventFactory
import com.google.home.InternalTraitFactory
import com.google.home.Trait

/**
 * An implementation of the Platform Trait pattern. For more info, see
 * [InternalTraitFactory].
 */
public class PlatformTraitFactory<T : PlatformTrait, A>(
  public override val traitId: String,
  private val parser: Parser<A>,
  public val enumAdapters: Map<String, PlatformEnumAdapter<*>>,
  private val creator:
    (Trait.TraitMetadata, PlatformTraitClient, payload: A) -> T,
  private val supportedEvents: Map<String, EventFactory<*>> = emptyMap(),
  public val commands: Map<String, CommandDescriptor> = emptyMap(),
) : InternalTraitFactory<T> {

  /**
   * Returns the map given at construction, which is empty when no supportedEvents were passed.
   */
  public fun getEventFactories(): Map<String, EventFactory<*>> =
    supportedEvents

  public fun createTrait(payload: zzlu, metadata: Trait.TraitMetadata, client: PlatformTraitClient): T {
    val payloadBytes = zzlv.zza(payload.zzc())
    val payloadAttributes: A = parser.deserialize(payloadBytes)

    // The client passed here is the one the trait later uses to send its commands.
    return creator(metadata, client, payloadAttributes)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlatformTraitFactory<*, *>) return false

    // Factories with the same traitId are equal regardless of their parser, adapters, events or
    // commands.
    return traitId == other.traitId
  }

  override fun hashCode() = traitId.hashCode()

  override fun toString(): String = traitId
}
