/*
 * Carries an object and the trait IDs to remove from it.
 */
package com.google.android.gms.internal.home

internal class zzlm(objectData: zzlp, traitIds: List<String>) :
  zzks {
  private val zza: zzlp = objectData
  private val zzb: List<String> = traitIds

  public fun zza(): zzlp = zza

  public fun zzb(): List<String> = zzb
}
