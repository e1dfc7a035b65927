/*
 * Builds a new zzkk from a raw token string and a zza result, reusing the Home's client context,
 * executor, token store and logger.
 */
package com.google.home

import com.google.android.gms.home.internal.zzaq
import com.google.android.gms.home.permissions.zza
import com.google.android.gms.internal.home.zzkk
import com.google.android.gms.internal.home.zzl

/** Provides a new interaction client for the given token and account result. */
internal class InteractionClientProvider(
  private val home: Home,
  private val token: String,
  private val result: zza,
) : () -> zzkk {
  /**
   * The result is read twice: zzc() goes into zzl.zzc beside the token, and zza() fills the
   * account argument of zzaq.
   */
  override fun invoke(): zzkk =
    zzaq(
      home.getClientContext(),
      zzl.zzc(zzl(1, null, null, null), 0, null, token, result.zzc(), 3, null),
      null,
      home.getExecutor(),
      home.getTokenStore(),
      result.zza(),
      home.getLogger(),
      4,
      null,
    )
}
