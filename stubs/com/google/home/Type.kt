// Stand-in for a class of the home SDK that the first commit lacks (no registry serves the SDK),
// written from its callers.
package com.google.home

/** The value type of a trait's field. */
public enum class Type {
  Bitmap,
  Boolean,
  Dynamic,
  String,
  ULong,
}
