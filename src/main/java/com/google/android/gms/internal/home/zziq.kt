package com.google.android.gms.internal.home

/**
 * Parser for one trait type: zza names it, zzb decodes JSON and zzc decodes the proto string form.
 */
public interface zziq {
  public fun zza(): String

  public fun zzb(json: String): zzln

  @Throws(zzqc::class)
  public fun zzc(proto: String): zzln

  public fun zzd(element: zzlu): zzln

  public fun zze(payload: zzlp): zzln?

  public fun zzf(payload: zzlp): zzln?
}
