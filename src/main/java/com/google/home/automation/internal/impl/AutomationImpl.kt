/*
 * Holds one stored automation with its status flags and ids, and forwards the shared
 * BaseAutomation members to a base object. update runs the caller's edits on a mutable builder
 * made from this automation and copies the edited fields into a new base inside a fresh
 * AutomationImpl. It then passes that result to the optimistic callback before the client sends it
 * for the structure. An automation built without a client cannot be updated.
 */
package com.google.home.automation.internal.impl

import com.google.android.gms.common.internal.ShowFirstParty
import com.google.home.HomeError
import com.google.home.HomeException
import com.google.home.Id
import com.google.home.automation.Automation
import com.google.home.automation.BaseAutomation
import com.google.home.automation.MutableAutomation
import com.google.home.automation.SequentialFlow
import com.google.home.automation.ValidationIssue

@ConsistentCopyVisibility
internal data class AutomationImpl
internal constructor(
  override val id: Id,
  override val isValid: Boolean = false,
  override val isRunning: Boolean = false,
  val isManuallyExecutable: Boolean = false,
  val isCompatibleWithSdk: Boolean = true,
  val validationIssues: List<ValidationIssue> = emptyList(),
  val structureId: Id,
  val iqsAutomationId: Id,
  private val base: BaseAutomationImpl,
  private val client: AutomationInteractionClient? = null,
) : Automation, BaseAutomation by base {

  // isEnabled and sequentialFlow read through to the base's isActive and automationGraph, so only
  // a new base changes them.
  override val isEnabled: Boolean
    get() = base.isActive

  override val sequentialFlow: SequentialFlow?
    get() = base.automationGraph

  override suspend fun update(
    optimisticReturn: (Automation) -> Unit,
    init: (MutableAutomation) -> Unit,
  ): Automation? {
    // With the default null client, update fails with error code 13 before logging or building
    // anything.
    if (client == null) {
      throw HomeException(
        HomeError(13, "Failed to update automation due to an internal error.")
      )
    }
    AutomationSdkLogger.logger.zzb().zza(
      "UpdateAutomation request automationId: $id, structureId: $structureId"
    )

    // Only the builder's name, description, isActive and automationGraph feed the rebuilt
    // automation below.
    val automationBuilder = MutableAutomationImpl(this).apply(init)

    // For an automation not compatible with the SDK, renaming passes because the graph still
    // equals sequentialFlow, but any graph edit is rejected.
    if (!isCompatibleWithSdk && automationBuilder.automationGraph != sequentialFlow) {
      throw HomeException.invalidArgument(
        "Cannot update an automation graph that is not compatible with the SDK."
      )
    }

    // The rebuilt automation keeps identity and status flags, manual executability,
    // compatibility and validation issues.
    val updatedAutomation =
      AutomationImpl(
        id = id,
        isValid = isValid,
        isRunning = isRunning,
        isManuallyExecutable = isManuallyExecutable,
        isCompatibleWithSdk = isCompatibleWithSdk,
        validationIssues = validationIssues,
        structureId = structureId,
        iqsAutomationId = iqsAutomationId,
        base =
          BaseAutomationImpl(
            name = automationBuilder.name,
            description = automationBuilder.description,
            isActive = automationBuilder.isActive,
            automationGraph = automationBuilder.automationGraph,
          ),
        client = client,
      )

    // The callback sees the new automation before the client call, even if that call then throws
    // or returns null.
    optimisticReturn(updatedAutomation)
    return client.updateAutomation(updatedAutomation, structureId)
  }

  @ShowFirstParty
  override fun toString(): String {
    return "AutomationImpl(" +
      "id=$id, " +
      "isValid=$isValid, " +
      "isRunning=$isRunning, " +
      "manuallyExecutable=$isManuallyExecutable, " +
      "compatibleWithSdk=$isCompatibleWithSdk, " +
      "validationIssues=$validationIssues, " +
      "structureId=$structureId, " +
      "iqsAutomationId=$iqsAutomationId, " +
      "base=$base, " +
      "automationInteractionClient=$client)"
  }
}
