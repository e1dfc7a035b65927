/*
 * Immutable device attributes: name, room id, structure id, descriptive type and self-device flag.
 * Equality compares all five fields, and hashCode combines them in that same order. Getters exist
 * only for name, room id and structure id, and the companion holds a shared zzio instance.
 */
package com.google.android.gms.internal.home

public class zzip(
  name: String,
  roomObjectId: String,
  structureObjectId: String,
  descriptiveType: String,
  isSelfDevice: Boolean,
) : zzln {
  private val zzb: String = name

  private val zzc: String = roomObjectId

  private val zzd: String = structureObjectId

  private val zze: String = descriptiveType

  private val zzf: Boolean = isSelfDevice

  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is zzip) {
      return false
    }
    if (this.zzb != other.zzb) {
      return false
    }
    if (this.zzc != other.zzc) {
      return false
    }
    if (this.zzd != other.zzd) {
      return false
    }
    if (this.zze != other.zze) {
      return false
    }
    if (this.zzf != other.zzf) {
      return false
    }
    return true
  }

  public override fun hashCode(): Int {
    // For fields a to e the result is (((h(a)*31+h(b))*31+h(c))*31+h(d))*31+h(e), and Int overflow
    // wraps silently.
    var result = this.zzb.hashCode()
    result = 31 * result + this.zzc.hashCode()
    result = 31 * result + this.zzd.hashCode()
    result = 31 * result + this.zze.hashCode()
    result = 31 * result + this.zzf.hashCode()
    return result
  }

  public override fun toString(): String {
    return "Attributes(name=${this@zzip.zzb}, roomObjectId=${this@zzip.zzc}, structureObjectId=${this@zzip.zzd}, descriptiveType=${this@zzip.zze}, isSelfDevice=${this@zzip.zzf})"
  }

  public fun zza(): String {
    return this.zzb
  }

  /**
   * Returns the room object id, not the name.
   */
  public fun zzb(): String {
    return this.zzc
  }

  /**
   * Returns the structure object id.
   */
  public fun zzc(): String {
    return this.zzd
  }

  public companion object {
    @JvmField
    public val zza: zzio = zzio()
  }
}
