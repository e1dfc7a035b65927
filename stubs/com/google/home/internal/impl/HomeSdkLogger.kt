// Stand-in for the home SDK's internal logger (no registry serves the SDK), written from its
// callers: `HomeSdkLogger.logger`/`logger()`/`a()` give the SDK's logger; `zzb()` logs at debug
// and `zzc()` at warning level, `zza(format, args)` writes one formatted line to the Android log.
package com.google.home.internal.impl

import android.util.Log

public object HomeSdkLogger {
  private const val TAG = "HomeSdk"

  /** One level of the logger. */
  public class Level internal constructor(private val priority: Int) {
    public fun zza(format: String, vararg args: Any?) {
      Log.println(priority, TAG, if (args.isEmpty()) format else String.format(format, *args))
    }
  }

  private val debug = Level(Log.DEBUG)
  private val warning = Level(Log.WARN)

  @JvmStatic public val logger: HomeSdkLogger get() = this

  @JvmStatic public fun logger(): HomeSdkLogger = this

  @JvmStatic public fun a(): HomeSdkLogger = this

  public fun zzb(): Level = debug

  public fun zzc(): Level = warning
}
