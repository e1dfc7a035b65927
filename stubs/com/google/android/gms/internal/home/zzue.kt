// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// a list of element ids on the wire.
package com.google.android.gms.internal.home

class zzue private constructor(private val ids: List<String>) {

  class Builder internal constructor() {
    private val ids = mutableListOf<String>()

    fun zzb(values: Iterable<String>) = apply { ids.addAll(values) }

    fun build(): zzue = zzue(ids.toList())
  }

  companion object {
    @JvmStatic
    fun zzb(): Builder = Builder()
  }
}
