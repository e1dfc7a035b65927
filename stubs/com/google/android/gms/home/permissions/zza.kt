// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the outcome of the home permissions flow: the account that was granted and its OAuth token.
package com.google.android.gms.home.permissions

import android.accounts.Account

class zza(private val account: Account?, private val oauthToken: String?) {
  fun zza(): Account? = account

  fun zzc(): String? = oauthToken
}
