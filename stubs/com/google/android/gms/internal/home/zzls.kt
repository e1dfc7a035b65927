// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the serialization metadata: the payload form that the home service expects. The SDK's own trait
// payloads are protocol buffers, so this stand-in expects PROTO (chosen; nothing else sets it).
package com.google.android.gms.internal.home

object zzls {
  @JvmStatic
  fun zza(): SerializationFormat = SerializationFormat.PROTO
}
