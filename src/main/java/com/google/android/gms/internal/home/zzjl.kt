/*
 * Appends each string from the reader to the caller's list, stopping once zze() returns false.
 */
package com.google.android.gms.internal.home

internal class zzjl(val list: MutableList<String>) : Function1<zzlz, Unit> {
  override fun invoke(r: zzlz): Unit {
    while (r.zze()) {
      list += r.zzh()
    }
  }
}
