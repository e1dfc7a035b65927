/*
 * Holds one shared logger tagged "AutomationSdk", created once when the object is first used.
 */
package com.google.home.automation.internal.impl

import com.google.android.gms.internal.home.zzif
import com.google.android.gms.internal.home.zzig

internal object AutomationSdkLogger {
  /**
   * Naming the JVM getter logger() keeps it from clashing with the explicit getLogger() method
   * below.
   */
  @get:JvmName("logger")
  val logger: zzif = zzig.zza("AutomationSdk")

  fun getLogger(): zzif {
    return logger
  }
}
