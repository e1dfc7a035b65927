/*
 * Binds a logger to one fixed level, so zza forwards each call at that level.
 */
package com.google.android.gms.internal.home

public class zzie(logger: zzif, logLevel: zzid) {
  private val zzb: zzid = logLevel

  private val zza: zzif = logger

  public fun zza(message: String, vararg items: Any?) {
    zzif.zze(this.zza).zza(this.zzb, message, *items)
  }
}
