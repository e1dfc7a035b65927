/*
 * Process-wide holder for a logger, the process lifecycle owner and at most one registered zzbo
 * observer.
 */
package com.google.android.gms.internal.home

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

public object zzbp {
  public const val zza: Int = 0

  /**
   * Logger tagged "CommissioningClientLifecycleHolder" that zzbo also uses.
   */
  private val zzb: zze = zze.zzc("CommissioningClientLifecycleHolder", 338)

  /**
   * Lifecycle of the whole app process, not of any single activity.
   */
  private val zzc: LifecycleOwner = ProcessLifecycleOwner.get()

  /**
   * Stays null until zzc first registers an observer.
   */
  private var zzd: zzbo? = null

  @JvmStatic
  public fun zza(): zze {
    return this.zzb
  }

  // True while the process lifecycle is at least STARTED.
  @JvmStatic
  public fun zzb(): Boolean {
    return this.zzc.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
  }

  @JvmStatic
  public fun zzc(applicationContext: Context) {
    // This null check means repeated calls add only the first observer.
    if (this.zzd == null) {
      val observer = zzbo(applicationContext)
      this.zzc.lifecycle.addObserver(observer)
      this.zzd = observer
    }
  }
}
