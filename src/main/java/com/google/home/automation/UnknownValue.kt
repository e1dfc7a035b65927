/*
 * Wraps a value's raw bytes; equality and hash use the array contents, so two separate arrays
 * holding the same bytes count as equal.
 */
package com.google.home.automation

import com.google.android.gms.internal.home.zzlv

public class UnknownValue(private val byteArray: ByteArray) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnknownValue) return false

    return byteArray.contentEquals(other.byteArray)
  }

  override fun hashCode(): Int {
    return byteArray.contentHashCode()
  }

  override fun toString(): String {
    return "UnknownValue(byteArray=${zzlv.zzb(byteArray)})"
  }
}
