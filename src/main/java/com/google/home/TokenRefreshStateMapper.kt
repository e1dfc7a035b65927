/*
 * Collector that turns each token refresh state into a permissions state and passes it downstream.
 */
package com.google.home

import com.google.home.Home.Companion.TokenRefreshState
import kotlinx.coroutines.flow.FlowCollector

/** Mapper for [TokenRefreshState] to [PermissionsState]. */
internal class TokenRefreshStateMapper<T>(private val collector: FlowCollector<PermissionsState>) :
  FlowCollector<TokenRefreshState> {
  override suspend fun emit(value: TokenRefreshState) {
    // Only TOKEN_FETCH_SUCCESSFUL counts as granted, so TOKEN_FETCH_UNSUCCESSFUL and every other
    // state emit NOT_GRANTED.
    val permissionsState =
      when (value) {
        TokenRefreshState.TOKEN_FETCH_SUCCESSFUL -> PermissionsState.GRANTED
        else -> PermissionsState.NOT_GRANTED
      }
    // Emits exactly once per upstream value and suspends until the downstream collector accepts
    // it.
    collector.emit(permissionsState)
  }
}
