/*
 * Builds Matter traits for one cluster. createTrait decodes the payload with the stored adapter,
 * through a codec built from the payload and the client's isTimedInteraction flag. It then passes
 * the metadata, the client and the decoded value to creator, so the new trait keeps the client for
 * its later calls. traitId is taken from clusterId.c(), and the enum and bitmap adapters, events
 * and commands are not read here.
 */
package com.google.home.matter

import com.google.android.gms.internal.home.zzlu
import com.google.home.CommandDescriptor
import com.google.home.EventFactory
import com.google.home.InternalTraitFactory
import com.google.home.Trait.TraitMetadata
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.codec.factory.SerializationCodecFactory

internal class MatterTraitFactory<T : MatterTrait, A>(
    val clusterId: ClusterId,
    private val adapter: StructAdapter<A>,
    val enumAdapters: Map<String, EnumAdapter<*>>,
    val bitmapAdapters: Map<String, BitmapAdapter<*>>,
    private val creator: (TraitMetadata, MatterTraitClient, A) -> T,
    val supportedEvents: Map<String, EventFactory<*>>,
    val commands: Map<String, CommandDescriptor>,
) : InternalTraitFactory<T> {
    override val traitId: String
        get() = clusterId.c()

    fun createTrait(payload: zzlu, metadata: TraitMetadata, client: MatterTraitClient): T =
        creator(metadata, client, SerializationCodecFactory.a(payload, client.isTimedInteraction).a(adapter))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MatterTraitFactory<*, *>) return false

        // Only the cluster counts, so factories for one cluster are equal even when their
        // adapters, events or commands differ.
        return clusterId.equals(other.clusterId)
    }

    override fun hashCode(): Int {
        return clusterId.hashCode()
    }

    override fun toString(): String {
        return clusterId.toString()
    }
}
