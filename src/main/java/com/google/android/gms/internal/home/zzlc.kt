/*
 * Forwards each callback of a subscription handle into a producer channel as an event object,
 * ignoring the handle. zzd sends the shared zzkq value. Every send goes through the blocking
 * helper that swallows cancellation.
 */
package com.google.android.gms.internal.home

import kotlinx.coroutines.channels.ProducerScope

public class zzlc
internal constructor(private val zza: ProducerScope<Any?>) : zzll {
  override fun zza(handle: String, objectData: zzlp) {
    zze(zza, zzlj(objectData))
  }

  override fun zzb(handle: String, objectData: zzlp, traitIds: List<String>) {
    zze(zza, zzlm(objectData, traitIds))
  }

  override fun zzc(handle: String, deletedObjects: List<String>) {
    zze(zza, zzkn(deletedObjects))
  }

  override fun zzd(handle: String) {
    zze(zza, zzkq)
  }

  override fun zze(handle: String, type: zzlk) {
    zze(zza, zzli(type))
  }
}
