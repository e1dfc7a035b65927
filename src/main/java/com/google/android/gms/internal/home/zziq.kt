/*
 * Contract for a trait parser: zza names the trait, zzb decodes JSON and zzc decodes a proto
 * string, which may throw zzqc; the other three default to TraitParserDefaults.
 */
package com.google.android.gms.internal.home

import unnamed.TraitParserDefaults

public interface zziq {
  public fun zza(): String

  public fun zzb(json: String): zzln

  @Throws(zzqc::class)
  public fun zzc(proto: String): zzln

  public fun zzd(element: zzlu): zzln = TraitParserDefaults.decodeElement(this, element)

  public fun zze(payload: zzlp): zzln? = TraitParserDefaults.decodePayload(this, payload)

  public fun zzf(payload: zzlp): zzln? = TraitParserDefaults.decodeAltPayload(this, payload)
}
