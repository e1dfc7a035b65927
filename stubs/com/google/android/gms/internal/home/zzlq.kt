// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the conversions between the SDK's payloads and objects and their wire form.
package com.google.android.gms.internal.home

object zzlq {
  @JvmStatic
  fun zza(payload: zzlu): zzh.Payload = zzh.Payload(payload.zza(), payload.zzb(), payload.zzc())

  @JvmStatic
  fun zzb(type: zzlu.zza, proto: zzh.Payload): zzlu = zzlu(proto.zza(), proto.zzb(), proto.zzc())

  /** An object with its payloads by trait id. */
  @JvmStatic
  fun zzd(type: zzlp.zza, proto: zzuk.ObjectProto): zzlp =
    zzlp(proto.zza(), proto.zzb().associate { it.zza() to zzb(zzlu.zza, it) }, proto.zzc())
}
