/*
 * Wraps the parent device's object ID as an immutable value. Its equality, hash and text form all
 * come from that single string.
 */
package com.google.android.gms.internal.home

/** Contains the parent device's object ID. */
class zzje(
  /** Parent device's object ID. */
  @get:JvmName("zza") val deviceObjectId: String
) : zzln {
  companion object {}

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is zzje) return false
    if (deviceObjectId != other.deviceObjectId) return false
    return true
  }

  override fun hashCode(): Int {
    return deviceObjectId.hashCode()
  }

  override fun toString(): String {
    // 27 is the length of the fixed text around the ID, so an ID of length 5 gives an exact
    // capacity of 32.
    return buildString(
      27 +
        deviceObjectId.length
    ) {
          append("Attributes(")
          append("deviceObjectId=")
          append(deviceObjectId)
          append(")")
        }
  }
}
