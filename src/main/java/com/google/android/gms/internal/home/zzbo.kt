/*
 * Watches a lifecycle; when it stops, it logs a message through zzbp's logger and calls zza(false)
 * on a zzbr built from the application context.
 */
package com.google.android.gms.internal.home

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

public class zzbo(applicationContext: Context) : LifecycleEventObserver {
  private val zza = zzbr(applicationContext)
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      // No other lifecycle event has any effect.
      Lifecycle.Event.ON_STOP -> {
        zzbp.zza().zze().zzk("Enabling Matter FastPair, app is in background")
        zza.zza(false)
      }
      else -> {
      }
    }
  }
}
