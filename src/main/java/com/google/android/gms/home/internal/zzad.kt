/*
 * Translates an update object into one call on a subscriber callback, chosen by the update's kind
 * code. The string stored at construction is passed as the first argument of whichever callback is
 * called.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.home.zzlk
import com.google.android.gms.internal.home.zzll
import com.google.android.gms.internal.home.zzlp
import com.google.android.gms.internal.home.zzlq

class zzad internal constructor(
  internal val zza: com.google.android.gms.internal.home.zzaf,
  internal val zzb: String,
) : ListenerHolder.Notifier<zzll> {
  override fun notifyListener(subscriber: zzll) {
    val state = zza.zza()
    // Dispatches the update to the subscriber callback matching its kind
    when (state.zzg() - 2) {
    1 -> {
        subscriber.zza(zzb, zzlq.zzd(zzlp.zza,
                state.zza()))
      }

    2 -> {
        subscriber.zzb(
          zzb, zzlq.zzd(
            zzlp.zza, state.zza()), state.zzb()
        )
      }

    3 -> {
        subscriber.zzc(zzb, state.zzc())
      }

    4 -> {
        subscriber.zzd(zzb)
      }

    5 -> {
        subscriber.zze(
          zzb, when (state.zzd().ordinal) {
          1 -> {
                  zzlk.CHANGE_TYPE_TRANSPORT_DISCONNECTED
                }

          2 -> {
                  zzlk.CHANGE_TYPE_PERMISSIONS_UPDATED
                }

          3 -> {
                  zzlk.CHANGE_TYPE_DATA_RECOMPUTATION_REQUIRED
                }

          4 -> {
                  zzlk.CHANGE_TYPE_CONNECTIVITY_CHANGED
                }

          else -> {
                  zzlk.CHANGE_TYPE_UNSPECIFIED
                }
        }
        )
      }
  }
  }

  override fun onNotifyListenerFailed() {}
}
