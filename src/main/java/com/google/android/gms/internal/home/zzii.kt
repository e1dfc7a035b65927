/*
 * Returns a new random UUID in its standard 36-character string form.
 */
package com.google.android.gms.internal.home

import java.util.UUID

public object zzii {
  @JvmStatic
  public fun zza(): String {
    return UUID.randomUUID().toString()
  }
}
