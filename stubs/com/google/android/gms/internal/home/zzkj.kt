// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// an object filter's matcher that keeps objects that support the trait.
package com.google.android.gms.internal.home

class zzkj(private val traitId: String) : FilterMatcher {
  override val type: FilterMatcherType
    get() = FilterMatcherType.TRAIT_SUPPORTED

  fun zzb(): String = traitId

  override fun toString(): String = "FilterMatcherType.TRAIT_SUPPORTED($traitId)"
}
