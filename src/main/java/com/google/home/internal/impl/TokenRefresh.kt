package com.google.home.internal.impl

/** Supplies a fresh access token on request. */
interface TokenRefresh {
  /**
   * @return An Access Token. Null means the access token is not available.
   */
  suspend fun fetchAccessToken(): String?
}
