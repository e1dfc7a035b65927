/*
 * Models one structure of the home manager, serving its rooms and trait data as flows derived from
 * the manager's shared flows. Automation calls go to a HasAutomationsImpl built from the manager's
 * automation manager and this id. Trait reads check the supported trait ids first, then observe
 * this structure by id and convert each snapshot's payload. Equality rests on name and id alone.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzlp
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.Id
import com.google.home.LocalityType
import com.google.home.Room
import com.google.home.SourceConnectivity
import com.google.home.Structure
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.automation.HasAutomations
import com.google.home.automation.internal.impl.HasAutomationsImpl
import com.google.home.toHomeObjectsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal class StructureImpl(
  override val name: String,
  override val id: Id,
  private val homeManager: HomeManagerImpl,
  private val supportedTraits: List<Id>,
  val objectData: zzlp,
) : Structure, HasAutomations by HasAutomationsImpl(homeManager.automationManager(), id) {

  /**
   * Each read builds a new flow from the manager's rooms, keeping only rooms whose structureId
   * equals this id. A structure with no rooms yields an empty set.
   */
  override val rooms: HomeObjectsFlow<Room>
    get() =
      homeManager
        .rooms()
        .map { rooms -> rooms.filter { room -> room.structureId == id }.toSet() }
        .toHomeObjectsFlow()

  override fun <T : Trait> trait(trait: TraitFactory<T>): Flow<T> {
    if (!hasTrait(trait)) return emptyFlow<T>()

    val traitId = trait.factory.traitId
    // Each emission is the latest snapshot of this structure, so the payload and metadata below
    // come from that snapshot rather than from this instance's objectData.
    val structuresFlow = homeManager.structures().observe(id)
    return flow {
      structuresFlow.collect { currStructure: Structure ->
        val structureImpl = currStructure as StructureImpl
        // A snapshot with no payload for this trait id emits nothing, and a null result from
        // toTrait emits nothing either.
        val payload = structureImpl.objectData.zzb()[traitId]
        payload?.let {
          val metadata = Trait.TraitMetadata(structureImpl.getSourceConnectivity(trait))
          // Nothing is emitted until the client state is available.
          toTrait(
              trait.factory,
              structureImpl.objectData,
              metadata,
              homeManager.clientState().value ?: return@collect,
            )
            ?.run { emit(this) }
        }
      }
    }
  }

  /**
   * Only ids listed in supportedTraits count, so trait() returns an empty flow for any other
   * trait.
   */
  override fun <T : Trait> hasTrait(trait: TraitFactory<T>): Boolean {
    val traitId = trait.factory.traitId
    return Id(traitId) in supportedTraits
  }

  /**
   * Returns ONLINE and REMOTE whatever trait is passed.
   */
  fun <T : Trait> getSourceConnectivity(trait: TraitFactory<T>): SourceConnectivity {
    return SourceConnectivity(
      connectivity = ConnectivityState.ONLINE,
      localityType = LocalityType.REMOTE,
    )
  }

  /**
   * Only name and id are compared, matching hashCode, so instances that differ only in objectData
   * or supportedTraits are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StructureImpl) return false
    if (name != other.name) return false
    if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + id.hashCode()

    return result
  }

  override fun toString(): String {
    return "Structure(name=$name, id=$id)"
  }

  private fun devices(deviceSetFlow: Flow<Set<HomeDevice>>): Flow<Set<HomeDevice>> =
    deviceSetFlow.map { deviceSet ->
      deviceSet
        .filter { device -> device.structureId == id }
        .toSet()
    }
}
