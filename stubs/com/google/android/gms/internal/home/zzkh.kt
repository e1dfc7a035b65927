// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the filter of a home-graph query: the object ids asked for (none: all) and the matchers they must meet.
package com.google.android.gms.internal.home

class zzkh(
  objectIds: List<String>? = emptyList(),
  matchers: List<FilterMatcher> = emptyList(),
) {
  private val objectIds: List<String> = objectIds ?: emptyList()
  private val matchers: List<FilterMatcher> = matchers

  /** A filter on the traits that the objects support. */
  constructor(traits: List<FilterMatcher>) : this(null, traits)

  fun zza(): List<String> = objectIds

  fun zzb(): List<FilterMatcher> = matchers

  override fun toString(): String = "FilterQuery(objectIds=$objectIds, matchers=$matchers)"
}
