/*
 * Adapts the identity authorization client to an internal AuthorizationClient interface.
 * Authorization requests and intent parsing go unchanged to the wrapped client, and cached tokens
 * are cleared through GoogleAuthUtil using the stored context.
 */
package com.google.android.gms.home.internal

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.tasks.Task

class zza(
  private val zza: Context,
  private val zzb: com.google.android.gms.auth.api.identity.AuthorizationClient,
) : AuthorizationClient {
  override fun zza(request: AuthorizationRequest): Task<AuthorizationResult> {
    return zzb.authorize(request)
  }

  override fun zzb(intent: Intent?): AuthorizationResult {
    return zzb.getAuthorizationResultFromIntent(intent)
  }

  override fun zzc(token: String) {
    GoogleAuthUtil.clearToken(zza, token)
  }
}
