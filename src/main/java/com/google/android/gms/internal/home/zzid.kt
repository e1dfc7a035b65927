/*
 * Four log levels that zzic maps to Android Log priorities.
 */
package com.google.android.gms.internal.home

public enum class zzid {
  INFO,

  DEBUG,

  WARNING,

  SEVERE
}
