/*
 * Carries a single object update as a fold event.
 */
package com.google.android.gms.internal.home

internal class zzlj(objectData: zzlp) : zzks {
  private val zza: zzlp = objectData

  public fun zza(): zzlp = zza
}
