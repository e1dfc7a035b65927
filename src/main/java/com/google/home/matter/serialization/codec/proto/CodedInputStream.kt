package com.google.home.matter.serialization.codec.proto

import com.google.android.gms.internal.home.zznc

/**
 * [CodedInputStream] is a thin wrapper around
 * [com.google.android.gms.internal.home.zznc].
 */
internal class CodedInputStream(
  private val bytes: ByteArray,
  private val impl: zznc = zznc.zzL(bytes, 0, bytes.size),
) {

  /**
   * Pops the most recently pushed limit for this input stream.
   *
   * **Note:** You'll usually want to use [pushLimit] to set a limit for the current block,
   * then call this method after reading the block.
   */
  fun popLimit(oldLimit: Int) = impl.zzD(oldLimit)

  /** Pushes a second limit for this input stream. */
  fun pushLimit(byteLimit: Int): Int = impl.zzC(byteLimit)

  /** Attempt to read a field tag, returning zero if we have reached EOF. */
  fun readTag(): Int = impl.zza()

  /** Read the bytes inside a message into a byte array. */
  fun readByteArray(): ByteArray = impl.zzq()

  /** Read a string. */
  fun readString(): String = impl.zzl()

  /** Read a varint that will fit in a 32-bit integer. */
  fun readInt(): Int = impl.zzx()

  /** Read a varint that will fit in an 64-bit unsigned integer. */
  fun readULong(): ULong = impl.zzf().toULong()

  /** Read a varint that will fit in a 64-bit integer. */
  fun readLong(): Long = impl.zzw()

  /** Read a single-precision IEEE 754 floating point number. */
  fun readFloat(): Float = impl.zze()

  /** Read a double-precision IEEE 754 floating point number. */
  fun readDouble(): Double = impl.zzd()

  /** Read a boolean field value from the stream. */
  fun readBool(): Boolean = impl.zzk()

  /** Verify that the last call to [readTag] returned the given tag value. */
  fun checkLastTag(value: Int) = impl.zzb(value)

  /**
   * Skip a field with the given tag. Caller must have called [readTag]
   * to obtain the tag first.
   */
  fun skipField(tag: Int): Boolean = impl.zzc(tag)

  /** Returns the number of bytes remaining before the current limit. */
  fun getBytesUntilLimit(): Int = impl.zzE()

  /**
   * Equivalent to calling the constructor with the whole array.
   */
  companion object {
    /**
     * Create a new [CodedInputStream] reading from [bytes].
     *
     * @param bytes The data to read.
     */
    fun newInstance(bytes: ByteArray) = CodedInputStream(bytes)
  }
}
