/*
 * Holds one shared logger value, built once under the name UddmSerializer.
 */
package com.google.home.matter.serialization

import com.google.android.gms.internal.home.zzif
import com.google.android.gms.internal.home.zzig

public object SerializationLogger {
  public val logger: zzif = zzig.zza("UddmSerializer")
}
