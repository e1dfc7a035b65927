// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// one subscription of an objects subscription flow: it registers a listener (zzlc) for the objects that
// match the subscription's filter and sends what the listener hears until the flow is closed. The home
// service that would call the listener is not part of this program: the objects are the ones the
// interaction client gives for the filter (zzkk.zzf), each sent as an update, then the subscription is primed.
@file:JvmName("zzld")

package com.google.android.gms.internal.home

import java.util.UUID
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** The continuation argument is the compiled lambda's; it is not used. */
internal fun zzld(client: zzkk, params: SubscriptionParams, continuation: Any?): suspend ProducerScope<zzks>.() -> Unit = {
  val handle = UUID.randomUUID().toString()
  @Suppress("UNCHECKED_CAST")
  val listener = zzlc(this as ProducerScope<Any?>)
  client.zzf(params.objectFilter, params.traitFilter).collect { objects ->
    objects.forEach { listener.zza(handle, it) }
    listener.zzd(handle)
  }
  awaitClose()
}
