/*
 * Forwards type id, string value and zzml proto value to a zzuv builder; zza casts the build
 * result to zzuw.
 */
package com.google.android.gms.internal.home

class zzuy @PublishedApi internal constructor(private val builder: zzuv) {
   fun setTypeId(`value`: String) {
      builder.zza(value)
   }

   fun setValue(`value`: String) {
      builder.zzb(value)
   }

   fun setProtoValue(`value`: zzml) {
      builder.zzc(value)
   }

   @PublishedApi
   internal fun zza(): zzuw {
      return builder.build() as zzuw
   }
}
