/*
 * Builds a new zzkk from a zzbj, reusing the Home's client context, executor, token store and
 * logger.
 */
package com.google.home

import com.google.android.gms.home.internal.zzaq
import com.google.android.gms.home.internal.zzbj
import com.google.android.gms.internal.home.zzkk
import com.google.android.gms.internal.home.zzl

/** Provides a new interaction client for the given permissions info. */
internal class PermissionsInteractionClientProvider(
  private val home: Home,
  private val info: zzbj,
) : () -> zzkk {
  /**
   * All credential inputs come from info: zzb() and zzc() go into zzl.zzc, and zza() fills the
   * account argument of zzaq.
   */
  override fun invoke(): zzkk =
    zzaq(
      home.getClientContext(),
      zzl.zzc(zzl(1, null, null, null), 0, null, info.zzb(), info.zzc(), 3, null),
      null,
      home.getExecutor(),
      home.getTokenStore(),
      info.zza(),
      home.getLogger(),
      4,
      null,
    )
}
