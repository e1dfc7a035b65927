/*
 * A filter matcher of type TRAIT_SUPPORTED carrying a trait id, which its string form includes.
 */
package com.google.android.gms.internal.home

class TraitSupportedMatcher(val traitId: String) : FilterMatcher {
  override val type: FilterMatcherType
    get() = FilterMatcherType.TRAIT_SUPPORTED

  override fun toString(): String = "FilterMatcherType.TRAIT_SUPPORTED($traitId)"
}
