// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// an object filter's matcher on the wire: its kind with the trait or the object type it names.
package com.google.android.gms.internal.home

class zztu private constructor(private val type: zztt, private val trait: String, private val objectType: String) {
  fun getType(): zztt = type

  fun getTrait(): String = trait

  class Builder internal constructor() {
    private var type = zztt.TYPE_UNSPECIFIED
    private var trait = ""
    private var objectType = ""

    fun zza(value: zztt) = apply { type = value }

    fun zzb(value: String) = apply { trait = value }

    fun zzc(value: String) = apply { objectType = value }

    fun build(): zztu = zztu(type, trait, objectType)
  }

  companion object {
    @JvmStatic
    fun zza(): Builder = Builder()
  }
}
