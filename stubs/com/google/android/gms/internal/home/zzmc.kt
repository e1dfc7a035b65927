// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// a JSON writer, under the names that the SDK's minified callers use; it is the SDK's own
// JsonStreamWriter.
package com.google.android.gms.internal.home

interface zzmc : JsonStreamWriter {
  fun zza() = beginArray()

  fun zzb() = endArray()

  fun zzc() = beginObject()

  fun zzd() = endObject()

  fun zze(name: String) = writeName(name)

  fun zzf(value: String) = writeString(value)

  fun zzg() = writeNull()

  fun zzh(value: Boolean) = writeBoolean(value)

  fun zzi(value: Double) = writeDouble(value)

  fun zzj(value: Number) = writeNumber(value)

  fun zzk(value: Long) = writeNumber(value)
}
