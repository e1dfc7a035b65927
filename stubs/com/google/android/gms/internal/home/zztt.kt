// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the kind of an object filter's matcher on the wire.
package com.google.android.gms.internal.home

enum class zztt {
  TYPE_UNSPECIFIED,
  TRAIT_SUPPORTED,
  TRAIT_NOT_SUPPORTED,
  OBJECT_TYPE_SUPPORTED,
  OBJECT_TYPE_NOT_SUPPORTED,
}
