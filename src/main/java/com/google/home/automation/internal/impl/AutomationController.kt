/*
 * Turns home objects carrying the automation entity and execution traits into Automation values
 * and exposes them as a shared flow. The flow follows the current client: each new client restarts
 * the trait query and a null client gives an empty flow. Every emitted batch of objects is rebuilt
 * through buildAutomation, which unpacks both traits before passing them to AutomationConverter.
 * Objects that fail to unpack are logged and dropped.
 */
package com.google.home.automation.internal.impl

import com.google.android.gms.internal.home.zzkh
import com.google.android.gms.internal.home.zzkj
import com.google.android.gms.internal.home.zzlg
import com.google.android.gms.internal.home.zzlp
import com.google.home.HomeObjectsFlow
import com.google.home.Id
import com.google.home.Trait
import com.google.home.automation.Automation
import com.google.home.automation.serialization.AutomationConverter
import com.google.home.google.AutomationEntity
import com.google.home.google.AutomationExecution
import com.google.home.internal.impl.BaseController
import com.google.home.internal.impl.HomeManagerImpl
import com.google.home.internal.impl.PermissionMetadataController
import com.google.home.internal.impl.unpackTrait
import com.google.home.toSharedHomeObjectsFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

// Exposes the automations of the home, built from the objects that carry the automation traits.
internal class AutomationController(
  private val homeManager: HomeManagerImpl,
  permissionMetadataController: PermissionMetadataController,
) :
  BaseController(permissionMetadataController) {

  // Selects the objects that support both automation traits.
  private val traitQuery =
    zzkh(
      matchers =
        listOf(
          zzkj("home.platform.traits.automation.AutomationEntityTrait"),
          zzkj("home.platform.traits.automation.AutomationExecutionTrait"),
        )
    )

  /**
   * flatMapLatest cancels the previous client's query whenever the client changes, so results from
   * an old client are not mixed in. Each batch becomes a set, so a batch of three objects where
   * one lacks a trait yields two automations.
   */
  private val automations: HomeObjectsFlow<Automation> =
    homeManager.client
      .flatMapLatest { client ->
        if (client != null) zzlg.zzd(client, traitQuery)
        else emptyFlow()
      }
      .map { objects ->
        objects.mapNotNull { objectData -> buildAutomation(objectData, homeManager) }.toSet()
      }
      .toSharedHomeObjectsFlow(
        homeManager.permissionsController.permissionGrantedObjectIds
      )

  fun getAutomations(): HomeObjectsFlow<Automation> {
    // The stored flow is passed through the base class's permission filter on each call rather
    // than exposed directly.
    return getPermissionsGrantedFlow(automations)
  }

  companion object {
    /**
     * homeManager.client must hold a non-null value when this is called, because the !! on both
     * unpack calls throws NullPointerException otherwise. Returns null after a log line as soon as
     * either trait cannot be unpacked, checking the entity trait before the execution trait.
     */
    suspend fun buildAutomation(
      objectData: zzlp,
      homeManager: HomeManagerImpl,
    ): Automation? {
      AutomationSdkLogger.getLogger()
        .zzb()
        .zza("Building Automation: %s", objectData.zza())

      val entity =
        AutomationEntity.factory.unpackTrait(
          objectData,
          Trait.TraitMetadata(),
          homeManager.client.value!!,
        ) as AutomationEntity?

      if (entity == null) {
        AutomationSdkLogger.getLogger()
          .zzc()
          .zza("Could not unpack AutomationEntityTrait on %s", objectData.zza())
        return null
      }

      val execution =
        AutomationExecution.factory.unpackTrait(
          objectData,
          Trait.TraitMetadata(),
          homeManager.client.value!!,
        ) as AutomationExecution?

      if (execution == null) {
        AutomationSdkLogger.getLogger()
          .zzc()
          .zza("Could not unpack AutomationExecutionTrait on %s", objectData.zza())
        return null
      }

      val objectId = objectData.zza()
      Id(objectId)
      return AutomationConverter().toAutomation(objectId, entity, execution, homeManager)
    }
  }
}
