// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the builder of an events subscription's registration whose outcome a status callback hears.
package com.google.android.gms.internal.home

class zzak {
  private var callback: com.google.android.gms.common.api.internal.IStatusCallback.Stub? = null
  private var subscriber: zzbj? = null
  private var subscription: zzuo? = null
  private var ownerId: String? = null

  fun zza(value: com.google.android.gms.common.api.internal.IStatusCallback.Stub) = apply { callback = value }

  fun zzb(value: zzbj) = apply { subscriber = value }

  fun zzc(value: zzuo) = apply { subscription = value }

  fun zzd(value: String?) = apply { ownerId = value }

  /** The request; the callback, subscriber and subscription must have been set. */
  fun zze(): Request = Request(checkNotNull(callback), checkNotNull(subscriber), checkNotNull(subscription), ownerId)

  class Request internal constructor(
    val callback: com.google.android.gms.common.api.internal.IStatusCallback.Stub,
    val subscriber: zzbj,
    val subscription: zzuo,
    val ownerId: String?,
  )
}
