package com.google.android.gms.internal.home

/**
 * Receives the object updates of a subscription handle.
 */
public interface zzll {
  public fun zza(handle: String, objectData: zzlp)

  public fun zzb(handle: String, objectData: zzlp, traitIds: List<String>)

  public fun zzc(handle: String, deletedObjects: List<String>)

  /**
   * Signals that a subscription has delivered its first full set of objects.
   */
  public fun zzd(handle: String)

  public fun zze(handle: String, type: zzlk)
}
