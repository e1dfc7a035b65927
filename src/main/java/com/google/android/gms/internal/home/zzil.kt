/*
 * Immutable value that holds one authentication state. Equality, hashCode and toString use only
 * that state, and the companion exposes the shared zzik parser that builds these values.
 */
package com.google.android.gms.internal.home

public class zzil(
  authState: zzim,
) : zzln {
  private val zzb: zzim = authState

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is zzil) {
      return false
    }
    if (this.zzb != other.zzb) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    return this.zzb.hashCode()
  }

  override fun toString(): String {
    return "Attributes(authState=${this@zzil.zzb})"
  }

  public fun zza(): zzim {
    return this.zzb
  }

  public companion object {
    @JvmField
    public val zza: zzik = zzik()
  }
}
