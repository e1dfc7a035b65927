// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// an object filter's matcher that keeps objects of the type.
package com.google.android.gms.internal.home

class zzkg(private val objectType: String) : FilterMatcher {
  override val type: FilterMatcherType
    get() = FilterMatcherType.OBJECT_TYPE_SUPPORTED

  fun zzb(): String = objectType

  override fun toString(): String = "FilterMatcherType.OBJECT_TYPE_SUPPORTED($objectType)"
}
