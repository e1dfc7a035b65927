// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// a trait element as the home service carries it: its id, the payload's type URL and the encoded payload.
package com.google.android.gms.internal.home

class zzlu(private val id: String, private val typeUrl: String, private val data: String) {
  fun zza(): String = id

  fun zzb(): String = typeUrl

  fun zzc(): String = data

  override fun equals(other: Any?): Boolean =
    other is zzlu && other.id == id && other.typeUrl == typeUrl && other.data == data

  override fun hashCode(): Int = (id.hashCode() * 31 + typeUrl.hashCode()) * 31 + data.hashCode()

  override fun toString(): String = "TraitElementPayload(id=$id, typeUrl=$typeUrl, data=$data)"

  /** The type's companion, which the converters take to name what they make. */
  companion object zza
}
