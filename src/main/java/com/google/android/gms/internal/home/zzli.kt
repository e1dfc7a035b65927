/*
 * Wraps a subscription state change type as a fold event.
 */
package com.google.android.gms.internal.home

internal class zzli(subscriptionStateChangeType: zzlk) : zzks {
  private val zza: zzlk = subscriptionStateChangeType

  public fun zza(): zzlk = zza
}
