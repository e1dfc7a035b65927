// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the trait parsers' object reader: each field of a JSON object with its name (see iterateObject).
package com.google.android.gms.internal.home

object zzmb {
  @JvmStatic
  fun zzb(reader: zzlz, field: (zzlz, String) -> Unit) {
    iterateObject(reader) { name -> field(this, name) }
  }
}
