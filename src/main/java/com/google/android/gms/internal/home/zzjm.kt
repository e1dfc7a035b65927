/*
 * Copies strings from the reader into the caller's list until zze() returns false.
 */
package com.google.android.gms.internal.home

internal class zzjm(val list: MutableList<String>) : Function1<zzlz, Unit> {
  override fun invoke(r: zzlz): Unit {
    while (r.zze()) {
      list += r.zzh()
    }
  }
}
