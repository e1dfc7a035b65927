/*
 * Lists, creates and removes automations for one structure by passing each request to an
 * AutomationInteractionClient with this structureId attached. AutomationFlags decides which path
 * is used. Listing either sends a list command or filters the home manager's shared object stream.
 * Deleting by id either sends the IQS-id delete command directly or first looks the automation up
 * in that listing and then calls removeAutomation. The constructor is private, so instances come
 * only from the companion factory.
 */
package com.google.home.automation.internal.impl

import android.annotation.SuppressLint
import com.google.home.HomeException
import com.google.home.HomeObjectsFlow
import com.google.home.Id
import com.google.home.automation.Automation
import com.google.home.automation.BaseAutomation
import com.google.home.automation.HasAutomations
import com.google.home.internal.impl.HomeManagerImpl
import com.google.home.toHomeObjectsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** [HasAutomations] implementation scoped to a single structure. */
internal class HasAutomationsImpl private constructor(
  private val automationInteractionClient: AutomationInteractionClient,
  private val structureId: Id,
) : HasAutomations {

  override fun automations(): HomeObjectsFlow<Automation> =
    when (AutomationFlags.listSource) {
      AutomationFlags.ListAutomationsSource.LIST_COMMAND -> automationsFromListCommand()
      AutomationFlags.ListAutomationsSource.GHP_OBJECTS -> automationsFromGhpObjects()
    }

  /**
   * The client's homeManager must be a HomeManagerImpl and every listed automation an
   * AutomationImpl, or the casts throw ClassCastException. The stream holds automations of all
   * structures, so each emission is cut down to this structureId and turned into a set. An
   * emission with no match gives an empty set.
   */
  fun automationsFromGhpObjects(): HomeObjectsFlow<Automation> {
    AutomationSdkLogger.logger.zzb().zza("Getting automations from GHP objects. structureId: $structureId")
    return (automationInteractionClient.homeManager as HomeManagerImpl).ghpObjects().automationsFlow()
      .map { automations ->
        automations
          .filter { automation -> (automation as AutomationImpl).structureId == structureId }
          .toSet()
      }
      .toHomeObjectsFlow()

  }

  fun automationsFromListCommand(): HomeObjectsFlow<Automation> =
    flow {
      AutomationSdkLogger.logger.zzb().zza("ListAutomation command request structureId: $structureId")
      emitAll(automationInteractionClient.listAutomations(structureId))
    }
      .toHomeObjectsFlow()

  @SuppressLint("VisibleForTests")
  override suspend fun createAutomation(automation: BaseAutomation, sessionId: String): Automation {
    AutomationSdkLogger.logger.zzb().zza("CreateAutomation request automation: $automation, structureId: $structureId, sessionId: $sessionId")
    val response =
      automationInteractionClient.createAutomation(
        automation = automation,
        structureId = structureId,
        sessionId = sessionId,
      )
    AutomationSdkLogger.logger.zzb().zza("CreateAutomation response automation: $response", *arrayOf<Any?>())
    return response
  }

  @SuppressLint("VisibleForTests")
  override suspend fun removeAutomation(automation: Automation) {
    // The legacy path deletes by the public id. The platform path needs iqsAutomationId, which
    // only AutomationImpl has, so it casts and throws for any other Automation implementation.
    when (AutomationFlags.commandTraits) {
      AutomationFlags.AutomationCommandTraits.LEGACY_INTERNAL_TRAITS -> {
        AutomationSdkLogger.logger.zzb().zza("DeleteAutomation command request automationId: ${automation.id}, structureId: $structureId")
        automationInteractionClient.deleteAutomation(automationId = automation.id)
      }

      AutomationFlags.AutomationCommandTraits.PLATFORM_TRAITS -> {
        automation as AutomationImpl
        AutomationSdkLogger.logger.zzb().zza("DeleteAutomation command request iqsAutomationId: ${automation.iqsAutomationId}, structureId: $structureId")
        automationInteractionClient.deleteAutomationByIqsAutomationId(
          iqsAutomationId = automation.iqsAutomationId,
          structureId = structureId,
        )
      }
    }
  }

  override suspend fun deleteAutomation(automationId: Id) {
    // An empty id is rejected before any client call is made.
    if (automationId.isEmpty()) {
      throw HomeException.invalidArgument("automationId must not be empty")
    }
    // With the list-command source, the given id is sent as the IQS id with no lookup. Otherwise
    // it is resolved through automations(), and removeAutomation picks the command.
    if (AutomationFlags.listSource == AutomationFlags.ListAutomationsSource.LIST_COMMAND) {
      AutomationSdkLogger.logger.zzb().zza("DeleteAutomation command request iqsAutomationId: $automationId, structureId: $structureId")
      automationInteractionClient.deleteAutomationByIqsAutomationId(
        iqsAutomationId = automationId,
        structureId = structureId,
      )
      return
    }
    val automation = automations().getById(automationId)
    // A missing automation is only logged and the call returns normally, so deleting twice does
    // not fail.
    if (automation == null) {
      AutomationSdkLogger.logger.zzc()
        .zza("Automation to delete does not exist: $automationId")
      return
    }
    removeAutomation(automation)
  }

  companion object {
    fun createHasAutomationsImpl(
      automationInteractionClient: AutomationInteractionClient,
      structureId: Id,
    ): HasAutomationsImpl {
      return HasAutomationsImpl(
        automationInteractionClient = automationInteractionClient,
        structureId = structureId,
      )
    }
  }
}
