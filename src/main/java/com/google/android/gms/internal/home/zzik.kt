/*
 * Parser for the trait named by zza. zzb reads the JSON object field by field with zzij and wraps
 * authState in zzil, zzc decodes a proto string and maps its enum ordinal, and the remaining
 * methods delegate to TraitParserDefaults.
 */
package com.google.android.gms.internal.home

import unnamed.TraitParserDefaults

public class zzik internal constructor() : zziq {
  public override fun zza(): String {
    return "home.internal.traits.CloudSessionTrait"
  }

  public override fun zzb(json: String): zzln {
    val decoder = zzly.zza(json)
    val `result` = LinkedHashMap<String, zzim>()
    zzmb.zzb(decoder, zzij(`result`))
    // !! throws if the JSON has no authState field; zzij has already turned an unknown value into
    // AUTH_STATE_UNSPECIFIED.
    return zzil((result["authState"])!!)
  }

  @Throws(zzqc::class)
  public override fun zzc(proto: String): zzln {
    val bytes = zzlv.zza(proto)
    val message = zzvm.zzb(bytes)
    return zzil(
        when (message.zza().ordinal) {
          0 -> zzim.AUTH_STATE_UNSPECIFIED
            1 -> zzim.AUTH_STATE_AUTHENTICATED
            else -> zzim.AUTH_STATE_UNAUTHENTICATED
        })
  }

  public override fun zzd(element: zzlu): zzln {
    return TraitParserDefaults.decodeElement(this, element)
  }

  public override fun zze(payload: zzlp): zzln? {
    return TraitParserDefaults.decodePayload(this, payload)
  }

  public override fun zzf(payload: zzlp): zzln? {
    return TraitParserDefaults.decodeAltPayload(this, payload)
  }
}
