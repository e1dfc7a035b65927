package com.google.android.gms.internal.home

/**
 * value is the integer code of each matcher type, and 0 is reserved for TYPE_UNSPECIFIED.
 */
enum class FilterMatcherType(val value: Int) {
  TYPE_UNSPECIFIED(value = 0),

  TRAIT_SUPPORTED(value = 1),

  TRAIT_NOT_SUPPORTED(value = 2),

  OBJECT_TYPE_SUPPORTED(value = 3),

  OBJECT_TYPE_NOT_SUPPORTED(value = 4);

  /** The integer code, under the name the SDK's minified callers use. */
  fun zza(): Int = value
}
