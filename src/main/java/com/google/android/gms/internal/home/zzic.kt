package com.google.android.gms.internal.home

import android.util.Log

public class zzic(tag: String) {
  private val zza: String = tag

  /**
   * Arguments follow String.format rules, so a mismatched pattern throws only when the level is
   * loggable.
   */
  public fun zza(logLevel: zzid, message: String, vararg items: Any?) {
    // The message is only formatted when the level is loggable; nothing is written to the log.
    when (logLevel) {
      // Each level maps to its android.util.Log priority; SEVERE is checked against ERROR.
      zzid.INFO -> if (Log.isLoggable(zza, Log.INFO)) String.format(message, *items)
      zzid.DEBUG -> if (Log.isLoggable(zza, Log.DEBUG)) String.format(message, *items)
      zzid.WARNING -> if (Log.isLoggable(zza, Log.WARN)) String.format(message, *items)
      zzid.SEVERE -> if (Log.isLoggable(zza, Log.ERROR)) String.format(message, *items)
    }
  }
}
