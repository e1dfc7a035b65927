package com.google.home.automation.internal.impl

import com.google.home.automation.Automation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted set of automations to the automation matching [iqsAutomationId], or null if
 * none matches.
 */
class FilteredAutomationFlow
internal constructor(
  private val flow: Flow<Set<Automation>>,
  private val client: AutomationInteractionClient,
  internal val iqsAutomationId: String,
) : Flow<Automation?> {
  // Each collection starts a new collection of the upstream flow with a fresh collector, so this
  // flow stays cold and emits once per upstream set.
  override suspend fun collect(collector: FlowCollector<Automation?>) {
    flow.collect(FilteringCollector(collector, client, iqsAutomationId))
  }
}
