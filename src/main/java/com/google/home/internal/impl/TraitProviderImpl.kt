/*
 * Decides which trait factories a device offers and builds traits from them. At construction each
 * key of objectData.zzb() is passed to interactionClient.zza().b().b, non-null results are kept,
 * and deviceTypeTraits are added to form availableTraits. b returns null for any factory outside
 * that set; otherwise it builds the trait with the metadata stored under the trait's id, or a
 * default TraitMetadata() when none is stored.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzkk
import com.google.android.gms.internal.home.zzlp
import com.google.home.Id
import com.google.home.Trait
import com.google.home.Trait.TraitMetadata
import com.google.home.TraitFactory
import com.google.home.TraitProvider

internal class TraitProviderImpl(
    private val objectData: zzlp,
    private val metadataMap: Map<Id, TraitMetadata>,
    private val interactionClient: zzkk,
    private val deviceTypeTraits: Set<TraitFactory<out Trait>>,
) :
    TraitProvider {

    private val availableTraits: Set<TraitFactory<out Trait>>

    init {
        availableTraits =
            objectData.zzb().keys
                .asSequence()
                .mapNotNull { interactionClient.zza().b().b(it) }
                .plus(deviceTypeTraits)
                .toSet()
    }

    override fun <T : Trait> b(traitFactory: TraitFactory<T>): T? {
        if (traitFactory !in availableTraits) return null
        val factory = traitFactory.c()
        return factory.c(
            objectData,
            metadataMap[Id(traitFactory.c().traitId)] ?: TraitMetadata(),
            interactionClient,
        )
    }

    /**
     * Only objectData and metadataMap count, so two providers that differ only in
     * interactionClient or deviceTypeTraits are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TraitProviderImpl) return false

        if (objectData != other.objectData) return false
        if (metadataMap != other.metadataMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = objectData.hashCode()
        result = 31 * result + metadataMap.hashCode()
        return result
    }
}
