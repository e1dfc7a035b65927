package com.google.android.gms.internal.home

/**
 * DSL wrapper; each setter forwards straight to the builder, and zza builds the result.
 */
class zztw @PublishedApi internal constructor(private val builder: zztu.Builder) {
   fun setType(`value`: zztt) {
      builder.zza(value)
   }

   fun setTrait(`value`: String) {
      builder.zzb(value)
   }

   // The object type is stored as given by the caller.
   fun setObjectType(`value`: String) {
      builder.zzc(value)
   }

   @PublishedApi
   internal fun zza(): zztu {
      return builder.build() as zztu
   }
}
