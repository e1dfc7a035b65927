// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// an object filter's matcher that keeps objects that lack the trait.
package com.google.android.gms.internal.home

class zzki(private val traitId: String) : FilterMatcher {
  override val type: FilterMatcherType
    get() = FilterMatcherType.TRAIT_NOT_SUPPORTED

  fun zzb(): String = traitId

  override fun toString(): String = "FilterMatcherType.TRAIT_NOT_SUPPORTED($traitId)"
}
