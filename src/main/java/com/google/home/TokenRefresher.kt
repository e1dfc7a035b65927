package com.google.home

import android.accounts.Account
import kotlinx.coroutines.sync.withLock

/** A helper class to manage the refresh of the OAuth token within a [Home] instance. */
private class TokenRefresher(private val home: Home, private val account: Account) {
  /**
   * Refreshes the OAuth token.
   *
   * If the fetched token matches the stored one, it is passed to the token store and a new token
   * is requested.
   *
   * @return The refreshed access token, or an empty string if no token was obtained.
   */
  suspend fun refreshToken(): String {
    // Stays empty when nothing is stored, which the blank checks below treat as no stored token.
    var token = ""
    val permissionsUiManager = home.getPermissionsUiManager()
    var result = permissionsUiManager.zzb(account)
    // The stored token is read under the mutex so it is not seen half-written by a concurrent
    // save.
    home.getTokenMutex().withLock { token = home.getStoredToken() ?: "" }

    // The fetched token equals the stored one: hand it to the token store and fetch again.
    if (result.accessToken?.isNotBlank() == true && token.isNotBlank() && token == result.accessToken) {
      home.getTokenStore().zzc(token)
      result = home.getPermissionsUiManager().zzb(account)
    }
    // A null or blank token after the retry reports an unsuccessful fetch but still continues to
    // the save below.
    if (result.accessToken.isNullOrBlank()) {
      home.getTokenRefreshLiveData().value = Home.Companion.TokenRefreshState.TOKEN_FETCH_UNSUCCESSFUL
    } else if (result.pendingIntent != null) {
      // With a pending intent, failure is reported only when a token is already stored.
      val storedToken = home.getTokenMutex().withLock { home.getStoredToken() }
      if (storedToken != null) {
        home.getTokenRefreshLiveData().value = Home.Companion.TokenRefreshState.TOKEN_FETCH_UNSUCCESSFUL
      }
    }
    // The result token is saved even when null or blank.
    home.getTokenMutex().withLock { home.saveAccessToken(result.accessToken) }
    return result.accessToken ?: ""
  }
}
