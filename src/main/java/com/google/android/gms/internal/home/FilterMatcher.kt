package com.google.android.gms.internal.home

/**
 * Sealed, so every matcher kind is declared in this package and a `when` over them can be
 * exhaustive.
 */
sealed interface FilterMatcher {
  val type: FilterMatcherType

  /** The matcher's type, under the name the SDK's minified callers use. */
  fun zza(): FilterMatcherType = type
}
