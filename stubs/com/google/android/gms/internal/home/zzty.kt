// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// an object filter on the wire: the object ids and the matchers.
package com.google.android.gms.internal.home

class zzty private constructor(private val objectIds: List<String>, private val matchers: List<zztu>) {

  class Builder internal constructor() {
    private val objectIds = mutableListOf<String>()
    private val matchers = mutableListOf<zztu>()

    fun addAllObjectIds(values: Iterable<String>) = apply { objectIds.addAll(values) }

    fun addAllMatchers(values: Iterable<zztu>) = apply { matchers.addAll(values) }

    fun build(): zzty = zzty(objectIds.toList(), matchers.toList())
  }

  companion object {
    @JvmStatic
    fun zzc(): Builder = Builder()
  }
}
