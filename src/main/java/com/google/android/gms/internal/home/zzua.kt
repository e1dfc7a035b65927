/*
 * Wraps a zztx builder: objectIds and matchers wrap builder values in zzsr objects, extensions on
 * those objects forward additions to the builder, and zza builds a zzty.
 */
package com.google.android.gms.internal.home

class zzua @PublishedApi internal constructor(private val builder: zztx) {
   /**
    * A new zzsr is made on each read.
    */
   val objectIds: zzsr<Long, *>
      get() = zzsr(
         builder.zza()
      )

   @JvmName("addAllObjectIds")
   fun zzsr<Long, *>.addAllObjectIds(values: Iterable<Long>) {
      builder.zzb(values)
   }

   val matchers: zzsr<zztu, *>
      get() = zzsr(
         builder.zzc()
      )

   @JvmName("addMatchers")
   fun zzsr<zztu, *>.addMatchers(`value`: zztu) {
      builder.zzd(value)
   }

   @JvmName("addAllMatchers")
   fun zzsr<zztu, *>.addAllMatchers(values: Iterable<zztu>) {
      builder.zze(values)
   }

   @PublishedApi
   internal fun zza(): zzty {
      return builder.build() as zzty
   }
}
