/*
 * Wraps a zzup builder: commands wraps builder.zza() in a new zzsr on each read, extension
 * functions add one or many commands, and zza builds a zzuq.
 */
package com.google.android.gms.internal.home

class zzus @PublishedApi internal constructor(private val builder: zzup) {
   val commands: zzsr<zzte, *>
      get() = zzsr(
         builder.zza()
      )

   @JvmName("addCommands")
   fun zzsr<zzte, *>.addCommands(`value`: zzte) {
      builder.zzb(value)
   }

   @JvmName("addAllCommands")
   fun zzsr<zzte, *>.addAllCommands(values: Iterable<zzte>) {
      builder.zzc(values)
   }

   @PublishedApi
   internal fun zza(): zzuq {
      return builder.build() as zzuq
   }
}
