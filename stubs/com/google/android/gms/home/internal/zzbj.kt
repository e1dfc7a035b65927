// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the permissions info that an interaction client is made from: the account, its OAuth token and the
// client session id.
package com.google.android.gms.home.internal

import android.accounts.Account

class zzbj(private val account: Account?, private val oauthToken: String?, private val clientSessionId: String?) {
  fun zza(): Account? = account

  fun zzb(): String? = oauthToken

  fun zzc(): String? = clientSessionId
}
