/*
 * Creates a manager over a disconnected interaction client flow; callers may pass their own token
 * callback and HomeConfig, otherwise defaults apply.
 */
package com.google.home

import com.google.home.internal.impl.TokenRefresh

public fun HomeManagerProvider.getInstance(
  tokenRefresh: TokenRefresh =
    object : TokenRefresh {
      override suspend fun fetchAccessToken(): String {
        return ""
      }
    },
  homeConfig: HomeConfig = HomeConfig(),
): HomeManager =
  @OptIn(ExperimentalHomeApi::class) createManager(newDisconnectedInteractionClientFlow(),
  tokenRefresh = tokenRefresh, homeConfig = homeConfig)
