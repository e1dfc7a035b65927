/*
 * Creates a manager over a disconnected interaction client flow, a default HomeConfig and a fixed
 * token callback.
 */
package com.google.home

import com.google.home.internal.impl.TokenRefresh

public fun HomeManagerProvider.getInstance(fakes: Map<String, HomeDevice>): HomeManager =
  @OptIn(ExperimentalHomeApi::class) createManager(newDisconnectedInteractionClientFlow(),
  tokenRefresh = object : TokenRefresh {
    override suspend fun fetchAccessToken(): String {
      return ""
    }
  }, homeConfig = HomeConfig())
