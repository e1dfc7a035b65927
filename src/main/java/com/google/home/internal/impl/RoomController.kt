/*
 * Publishes the rooms reachable through the home manager's current interaction client, gated by
 * the base controller's permission flow. Each time the client flow emits, the running room query
 * is dropped and a new one starts, filtered to objects carrying the room trait. Each raw batch
 * becomes a set of Room objects through createRoom, and the result is shared in the manager's
 * scope so every collector reuses one upstream query.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzd
import com.google.android.gms.internal.home.zzjh
import com.google.android.gms.internal.home.zzkh
import com.google.android.gms.internal.home.zzkj
import com.google.android.gms.internal.home.zzlp
import com.google.home.HasRooms
import com.google.home.HomeException
import com.google.home.HomeManager
import com.google.home.HomeObjectsFlow
import com.google.home.Id
import com.google.home.Room
import com.google.home.toSharedHomeObjectsFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

internal class RoomController(private val homeManager: HomeManagerImpl, permissionMetadataController: PermissionMetadataController) :
  BaseController(permissionMetadataController), HasRooms {

  private val traitFilter =
    zzkh(null, listOf(zzkj("home.internal.traits.RoomTrait")))

  private val roomFlow: HomeObjectsFlow<Room> =
    homeManager
      .interactionClientFlow
      .flatMapLatest {
        if (it != null) {
          zzd(it, traitFilter)
        } else {
          // emptyFlow emits nothing, so no room set is produced until a non-null client appears.
          emptyFlow()
        }
      }
      .map { flowOfRawRooms -> flowOfRawRooms.map { roomObjectData -> createRoom(roomObjectData, homeManager) }.toSet() }
      .toSharedHomeObjectsFlow(homeManager.scopeProvider.scope)

  override val rooms: HomeObjectsFlow<Room>
    get() = getPermissionsGrantedFlow(roomFlow)

  companion object {

    internal fun createRoom(roomData: zzlp, homeManager: HomeManager): Room {
      HomeSdkLogger.logger.zzb().zza("Building Room: %s", roomData.zza())

      @Suppress("DEPRECATION")
      val traitData =
        zzjh.zza.zze(roomData) as zzjh?
          ?: throw HomeException.invalidArgument("Trait data for home.internal.traits.RoomTrait is invalid")
      return RoomImpl(
        traitData.zza(),
        Id(roomData.zza()),
        Id(traitData.zzb()),
        homeManager as HomeManagerImpl,
      )
    }

  }

}
