/*
 * Structure attributes holding only a name, from which equality, hash and string form all derive;
 * the companion exposes the zzjj parser.
 */
package com.google.android.gms.internal.home

class zzjk(val name: String) : zzln {
  companion object {
    @JvmField
    val zza: zzjj = zzjj
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is zzjk) return false

    if (name != other.name) return false

    return true
  }

  override fun hashCode(): Int {
    return name.hashCode()
  }

  override fun toString(): String {
    return "Attributes(name=$name)"
  }
}
