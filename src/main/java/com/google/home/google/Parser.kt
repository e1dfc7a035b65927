/*
 * Defines a two-way conversion between a payload of type T and bytes. parse only forwards to
 * deserialize, so implementers write serialize and deserialize alone.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzqc
import com.google.home.HomeException

interface Parser<T> {
  @Throws(zzqc::class) fun serialize(payload: T): ByteArray

  /**
   * May throw zzqc or HomeException, and parse passes both on to its callers.
   */
  @Throws(zzqc::class, HomeException::class) fun deserialize(byteArray: ByteArray): T

  /** The callers' name for [deserialize]. */
  @Throws(zzqc::class, HomeException::class) fun parse(byteArray: ByteArray): T = deserialize(byteArray)
}
