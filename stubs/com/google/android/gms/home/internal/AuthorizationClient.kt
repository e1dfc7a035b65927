// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the SDK's own view of Play services' authorization client: authorize a request, read the result an
// authorization screen hands back, clear a token from the auth cache.
package com.google.android.gms.home.internal

import android.content.Intent
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.tasks.Task

interface AuthorizationClient {
  fun zza(request: AuthorizationRequest): Task<AuthorizationResult>

  fun zzb(intent: Intent?): AuthorizationResult

  fun zzc(token: String)
}
