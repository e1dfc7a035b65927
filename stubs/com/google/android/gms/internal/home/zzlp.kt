// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// an object of the home graph (a structure, room, device or component) with its traits' data by trait id.
package com.google.android.gms.internal.home

class zzlp(
  private val id: String,
  private val contents: Map<String, Any?>,
  private val useTimedInteraction: Boolean,
) {
  fun zza(): String = id

  fun zzb(): Map<String, Any?> = contents

  fun zzc(): Boolean = useTimedInteraction

  override fun equals(other: Any?): Boolean =
    other is zzlp && other.id == id && other.contents == contents &&
      other.useTimedInteraction == useTimedInteraction

  override fun hashCode(): Int = (id.hashCode() * 31 + contents.hashCode()) * 31 + useTimedInteraction.hashCode()

  override fun toString(): String = "ObjectData(id=$id, contents=$contents, useTimedInteraction=$useTimedInteraction)"

  /** The type's companion, which the converters take to name what they make. */
  companion object zza
}
