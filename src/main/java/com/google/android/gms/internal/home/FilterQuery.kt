package com.google.android.gms.internal.home

/**
 * Selects one or more objects. This query filter accepts two parameters:
 *
 * - `objectIds`: list of specific objects to fetch.
 *
 * - `matchers`: list of matchers that select objects.
 */
class FilterQuery(val objectIds: List<Handle> =  emptyList(), val matchers: List<FilterMatcher> =  emptyList()) {
  /**
   * Both lists default to empty, and an empty list renders as "[]".
   */
  override fun toString(): String = "FilterQuery(objectIds=$objectIds, matchers=$matchers)"
}
