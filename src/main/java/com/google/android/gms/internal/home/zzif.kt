/*
 * Owns a platform logger and builds one zzie for each level at construction. zza through zzd
 * return the INFO, DEBUG, WARNING and SEVERE entries, and each entry routes back through zze to
 * the platform logger.
 */
package com.google.android.gms.internal.home

public class zzif(platformLogger: zzic) {
  private val zzb: zzic = platformLogger

  private val zza: Map<zzid, zzie> = mapOf(
    zzid.INFO to zzie(this, zzid.INFO),
    zzid.DEBUG to zzie(this, zzid.DEBUG),
    zzid.WARNING to zzie(this, zzid.WARNING),
    zzid.SEVERE to zzie(this, zzid.SEVERE),
  )

  public fun zza(): zzie {
    // The map holds every zzid value, so !! cannot throw.
    return this.zza[zzid.INFO]!!
  }

  public fun zzb(): zzie {
    return this.zza[zzid.DEBUG]!!
  }

  public fun zzc(): zzie {
    return this.zza[zzid.WARNING]!!
  }

  public fun zzd(): zzie {
    return this.zza[zzid.SEVERE]!!
  }

  public companion object {
    @JvmStatic
    public fun zze(logger: zzif): zzic {
      return logger.zzb
    }
  }
}
