/*
 * Turns the current client's structure data into a flow of Structure sets, which getStructures
 * then gates by permissions. clientFlow is switched with flatMapLatest, so each new client
 * replaces the previous subscription. Each emitted list of structure data is mapped through
 * buildStructure into a set and shared in the manager's sharing scope.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzd
import com.google.android.gms.internal.home.zzjk
import com.google.android.gms.internal.home.zzjq
import com.google.android.gms.internal.home.zzkh
import com.google.android.gms.internal.home.zzkj
import com.google.android.gms.internal.home.zzkk
import com.google.android.gms.internal.home.zzlp
import com.google.home.HasStructures
import com.google.home.HomeException
import com.google.home.HomeManager
import com.google.home.HomeObjectsFlow
import com.google.home.Id
import com.google.home.Structure
import com.google.home.toSharedHomeObjectsFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** A Controller that implements HasStructures methods. */
internal class StructureController(
  private val homeManager: HomeManagerImpl,
  permissionMetadataController: PermissionMetadataController
) : BaseController(permissionMetadataController), HasStructures {

  /**
   * Built once when the controller is created, so every getStructures call wraps this same flow
   * instead of subscribing anew.
   */
  private val structures = buildStructureFlow(homeManager)

  override fun getStructures(): HomeObjectsFlow<Structure> {
    return getPermissionsGrantedFlow(structures)
  }

  private fun buildStructureFlow(homeManager: HomeManagerImpl): HomeObjectsFlow<Structure> {
    // First, subscribe to the structure data of the current client, if there is one.
    val structureDataFlow =
      homeManager.clientFlow().flatMapLatest { client: zzkk? ->
        if (client == null) {
          // With no client, this branch emits nothing, so no structure set comes from it until a
          // non-null client arrives.
          return@flatMapLatest emptyFlow()
        }
        client.zzd(structureTraitSpec)
      }

    // Convert into a flow emitting set of structures.
    return structureDataFlow
      .map { structureInfoList: List<zzlp> ->
        structureInfoList
          .map { info: zzlp -> buildStructure(info, homeManager) }
          .toSet()
      }
      .toSharedHomeObjectsFlow(homeManager.coroutines().sharingScope())
  }

  internal companion object {
    private val structureTraitSpec =
      zzkh(traits = listOf(zzkj("home.internal.traits.StructureTrait")))

    /** Builds one Structure from the data of one structure object. */
    fun buildStructure(
      structureData: zzlp,
      homeManager: HomeManager
    ): Structure {
      HomeSdkLogger.logger().zzb().zza(
        "Building Structure: %s", structureData.zza()
      )
      // A null result throws here, which fails the mapping of the whole list instead of skipping
      // just this one entry.
      val structureAttrs = zzjk.zza.zze(structureData)
        ?: throw HomeException.invalidArgument(
          "Trait data for home.internal.traits.StructureTrait is invalid"
        )
      val supportedTraits =
        zzjq.zza.zze(structureData)
      val name = structureAttrs.zza()
      val id = Id(structureData.zza())
      // The cast requires the passed manager to be a HomeManagerImpl, or it throws
      // ClassCastException. Null trait data gives an empty list of supported trait Ids.
      return StructureImpl(
        name,
        id,
        homeManager as HomeManagerImpl,
        supportedTraits?.zzb()?.map { trait: String -> Id(trait) }
          ?: emptyList(),
        structureData,
      )
    }
  }
}
