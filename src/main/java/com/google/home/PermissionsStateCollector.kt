/*
 * Pass-through collector that forwards each PermissionsState unchanged to the wrapped collector.
 */
package com.google.home

import kotlinx.coroutines.flow.FlowCollector

/** Collector for [PermissionsState] flow. */
private class PermissionsStateCollector<T>(private val collector: FlowCollector<PermissionsState>) :
  FlowCollector<PermissionsState> {
  override suspend fun emit(value: PermissionsState) {
    collector.emit(value)
  }
}
