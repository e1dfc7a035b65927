/*
 * Builds a new zzkk on each call by passing the Home's client context, executor, token store and
 * logger, plus the given Android account, into zzaq. The credentials come from the signed-in
 * GoogleSignInAccount and the AuthorizationResult's access token, which are wrapped through
 * zzl.zzc.
 */
package com.google.home

import android.accounts.Account
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.home.internal.zzaq
import com.google.android.gms.internal.home.zzkk
import com.google.android.gms.internal.home.zzl

/** Provides a new interaction client for the given signed-in account and authorization. */
private class AccountInteractionClientProvider(
  private val home: Home,
  private val signInAccount: GoogleSignInAccount,
  private val authorizationResult: AuthorizationResult,
  private val account: Account,
) : () -> zzkk {
  /**
   * Nothing is cached here: each invocation reads the Home getters again and constructs a separate
   * zzaq.
   */
  override fun invoke(): zzkk =
    zzaq(
      home.getClientContext(),
      zzl.zzc(
        zzl(1, null, null, null),
        0,
        signInAccount,
        authorizationResult.accessToken,
        null,
        9,
        null,
      ),
      null,
      home.getExecutor(),
      home.getTokenStore(),
      account,
      home.getLogger(),
      4,
      null,
    )
}
