/*
 * Forwards map and reduce object filters to a zzuf builder and casts its build result to zzug.
 */
package com.google.android.gms.internal.home

class zzui @PublishedApi internal constructor(private val builder: zzuf) {
   fun setMapObjectFilter(`value`: zzty) {
      builder.zza(value)
   }

   fun setReduceObjectFilter(`value`: zzue) {
      builder.zzb(value)
   }

   @PublishedApi
   internal fun zza(): zzug {
      return builder.build() as zzug
   }
}
