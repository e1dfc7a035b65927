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

   // The object type of a component is always the fixed component type.
   fun setObjectType(`value`: String) {
      // The argument is ignored; repeated calls always store the same constant.
      builder.zzc("home.internal.types.Component")
   }

   @PublishedApi
   internal fun zza(): zztu {
      return builder.build() as zztu
   }
}
