/*
 * Holds the single shared logger, tagged HomeSdk::PlatformTraits, for command logging.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzif
import com.google.android.gms.internal.home.zzig

internal object PlatformTraitLogger {
  val logger: zzif = zzig.zza("HomeSdk::PlatformTraits")
}
