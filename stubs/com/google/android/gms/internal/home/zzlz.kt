// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// a JSON token reader, under the names that the SDK's minified callers use; it is the SDK's own
// JsonTokenStream.
package com.google.android.gms.internal.home

interface zzlz : JsonTokenStream {
  fun zze(): Boolean = hasNext()

  fun zzh(): String = nextString()

  fun zzi(): Boolean = nextBoolean()

  fun zzl(): UInt = nextString().toUInt()

  fun zzm(): ULong = nextString().toULong()
}
