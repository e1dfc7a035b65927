/*
 * Holds one shared logger tagged "HomeSdk:Assertion", built through zzig.
 */
package com.google.android.gms.internal.home

public object zzib {
  public const val zza: Int = 0

  private val zzb: zzif = zzig.zza("HomeSdk:Assertion")

  @JvmStatic
  public fun zza(): zzif {
    return this.zzb
  }
}
