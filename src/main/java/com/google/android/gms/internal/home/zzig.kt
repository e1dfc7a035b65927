/*
 * Wraps a tag in a platform logger zzic and returns a zzif over it.
 */
package com.google.android.gms.internal.home

public object zzig {
  @JvmStatic
  public fun zza(tag: String): zzif {
    return zzif(zzic(tag))
  }
}
