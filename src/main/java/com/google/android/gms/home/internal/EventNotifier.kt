/*
 * Turns one received payload into a list of zzkc events and passes them, with the receive handle
 * and object id, to a subscriber. ListenerHolder calls notifyListener, which hands off to
 * deliverEvents, and responses with a non-matching status are dropped without notifying anyone.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.home.zzh
import com.google.android.gms.internal.home.zzhx
import com.google.android.gms.internal.home.zzjy
import com.google.android.gms.internal.home.zzkb
import com.google.android.gms.internal.home.zzkc
import com.google.android.gms.internal.home.zzlq
import com.google.android.gms.internal.home.zzlu
import com.google.android.gms.internal.home.zztc
import kotlin.NoWhenBranchMatchedException

class EventNotifier internal constructor(
    private val eventSource: zzh,
    private val receiveHandle: String,
) : ListenerHolder.Notifier<zzjy> {
    override fun notifyListener(listener: zzjy) {
        deliverEvents(listener)
    }

    /**
     * Does nothing when delivery fails, so such failures go unreported from here.
     */
    override fun onNotifyListenerFailed() {
        // ignore
    }

    fun deliverEvents(subscriber: zzjy) {
        val response = eventSource.zza()
        // Only responses carrying events are forwarded to the subscriber
        if (response.zzd() - 2 != 1) {
            // Reached for every zzd() value except 3: for example 2 gives 2 - 2 = 0, which is not
            // 1.
            return
        }
        val receiveHandle = receiveHandle
        val objectId = response.zza().zza()
        // Each entry becomes one zzkc holding the millisecond timestamp, the decoded payload, a
        // mapped level and a value converted to ULong.
        val events = response.zza().zzb().map {
            val timestamp = it.zza()
            zztc.zza(timestamp)
            // seconds and nanos of the proto timestamp combined into milliseconds
            val timestampFromProto = zzhx.zza(zzhx.zzc(timestamp.zza(), 1000L), timestamp.zzb() / 1000000)
            val payload = zzlq.zzb(zzlu.zza, it.zzb())
            zzkc(
                timestampFromProto, payload, when (it.zzc().ordinal) {
                    0 -> zzkb.UNRECOGNIZED
                    1 -> zzkb.PRODUCTION_CRITICAL
                    2 -> zzkb.PRODUCTION_STANDARD
                    3 -> zzkb.INFO
                    4 -> zzkb.DEBUG
                    5 -> zzkb.UNRECOGNIZED
                    else -> throw NoWhenBranchMatchedException()
                }, it.zzd().toULong()
            )
        }.toList()
        subscriber.zza(receiveHandle, objectId, events)
    }
}
