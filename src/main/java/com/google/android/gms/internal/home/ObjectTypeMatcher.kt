/*
 * A field-less filter matcher whose type getter and toString throw NullPointerException.
 */
package com.google.android.gms.internal.home

class ObjectTypeMatcher : FilterMatcher {
  override val type: FilterMatcherType
    get() = throw NullPointerException()

  override fun toString(): String = throw NullPointerException()
}
