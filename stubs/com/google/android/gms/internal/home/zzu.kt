// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the builder of an events subscription's registration whose outcome a result callback hears.
package com.google.android.gms.internal.home

class zzu {
  private var callback: zzbc? = null
  private var subscriber: zzbj? = null
  private var subscription: zzuo? = null
  private var ownerId: String? = null

  fun zza(value: zzbc) = apply { callback = value }

  fun zzb(value: zzbj) = apply { subscriber = value }

  fun zzc(value: zzuo) = apply { subscription = value }

  fun zzd(value: String?) = apply { ownerId = value }

  /** The request; the callback, subscriber and subscription must have been set. */
  fun zze(): Request = Request(checkNotNull(callback), checkNotNull(subscriber), checkNotNull(subscription), ownerId)

  class Request internal constructor(
    val callback: zzbc,
    val subscriber: zzbj,
    val subscription: zzuo,
    val ownerId: String?,
  )
}
