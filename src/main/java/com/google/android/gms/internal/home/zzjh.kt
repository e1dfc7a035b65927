/*
 * Immutable room attributes pairing a name with a structure object id, compared by both values,
 * while the companion exposes zzjg so callers can reach the parser through the class.
 */
package com.google.android.gms.internal.home

class zzjh(val name: String, val structureObjectId: String) : zzln {
  companion object {
    @JvmField
    val zza: zzjg = zzjg
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is zzjh) return false

    if (name != other.name) return false
    if (structureObjectId != other.structureObjectId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    // Mixes the two hashes with multiplier 31, so swapping the two strings usually yields a
    // different hash.
    result = 31 * result + structureObjectId.hashCode()
    return result
  }

  override fun toString(): String {
    return "Attributes(name=$name, structureObjectId=$structureObjectId)"
  }
}
