package com.google.home.automation.internal.impl

import com.google.home.automation.Automation
import kotlinx.coroutines.flow.FlowCollector

/** Forwards the first automation of each set that matches the id, or null when none matches. */
class FilteringCollector<T>(
  private val collector: FlowCollector<T>,
  private val client: AutomationInteractionClient,
  private val iqsAutomationId: String,
) : FlowCollector<Set<Automation>> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: Set<Automation>) {
    // The cast is unchecked; it only holds when T accepts Automation and null, as with the
    // Automation? collector in FilteredAutomationFlow.
    val matchingElement =
      value.firstOrNull { element ->
        client.invokeMatchesIqsAutomationId(element, iqsAutomationId)
      } as T
    // Null is forwarded rather than skipped, so collectors see when the automation leaves the set.
    collector.emit(matchingElement)
  }
}
