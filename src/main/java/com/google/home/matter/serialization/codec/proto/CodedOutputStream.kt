package com.google.home.matter.serialization.codec.proto

import com.google.android.gms.internal.home.zzni

/**
 * [CodedOutputStream] is a thin wrapper around
 * [com.google.android.gms.internal.home.zzni].
 */
internal class CodedOutputStream(private val byteStream: ByteArrayOutputStream) {
  private val buffer = byteStream.stream
  /**
   * Writes go through a 4096-byte buffer; call flush before reading the bytes from byteStream, or
   * recent writes are missing.
   */
  private val writer = zzni.zzC(buffer, 4096)

  /** Flushes the stream */
  fun flush(): Unit = writer.zzA()

  /** Get the number of bytes required to encode field [value] . */
  fun computeInt32Size(value: Int): Int = zzni.zzD(value)

  /** Get the number of bytes required to encode field [value] . */
  fun computeInt64Size(value: Long): Int = zzni.zzE(value)

  /** Get the number of bytes required to encode field [value] . */
  fun computeSInt32Size(value: Int): Int = zzni.zzD(value.shl(1) xor value.shr(31))

  /** Get the number of bytes required to encode field [value] . */
  fun computeSInt64Size(value: Long): Int = zzni.zzE(value.shl(1) xor value.shr(63))

  /** Get the number of bytes required to encode field [value] . */
  fun computeFloatSize(value: Float): Int = 4

  /** Get the number of bytes required to encode field [value] . */
  fun computeDoubleSize(value: Double): Int = 8

  /** Get the number of bytes required to encode field [value] . */
  fun computeBoolSize(value: Boolean): Int = 1

  /**
   * Write an [Int] field, including tag, to the stream.
   *
   * @param fieldNumber The field's field number, which must be
   *                    {@code > 0}.
   * @param value      The value to write.
   */
  fun writeInt32(fieldNumber: Int, value: Int): Unit = writer.zzQ(fieldNumber, value)

  /** Write an [Int] field to the stream. */
  fun writeInt32NoTag(value: Int): Unit = writer.zzu(value)

  /**
   * Write an [Long] field, including tag, to the stream.
   *
   * @param fieldNumber The field's field number, which must be
   *                    {@code > 0}.
   * @param value      The value to write.
   */
  fun writeInt64(fieldNumber: Int, value: Long): Unit = writer.zzS(fieldNumber, value)

  /** Write an [Long] field to the stream. */
  fun writeInt64NoTag(value: Long): Unit = writer.zzw(value)

  /**
   * Write an [Int] field, including tag, to the stream.
   *
   * @param fieldNumber The field's field number, which must be
   *                    {@code > 0}.
   * @param value      The value to write.
   */
  fun writeSInt32(fieldNumber: Int, value: Int): Unit = writer.zzQ(fieldNumber, (value + value) xor (value shr 31))

  /** Write an [Int] field to the stream. */
  fun writeSInt32NoTag(value: Int): Unit = writer.zzu((value + value) xor (value shr 31))

  /**
   * Write an [Long] field, including tag, to the stream.
   *
   * @param fieldNumber The field's field number, which must be
   *                    {@code > 0}.
   * @param value      The value to write.
   */
  fun writeSInt64(fieldNumber: Int, value: Long): Unit = writer.zzS(fieldNumber, (value + value) xor (value shr 63))

  /** Write an [Long] field to the stream. */
  fun writeSInt64NoTag(value: Long): Unit = writer.zzw((value + value) xor (value shr 63))

  /**
   * Write a tag.
   *
   * @param fieldNumber The field's field number, which must be
   *                    {@code > 0}.
   * @param wireType The wire type to write.
   */
  fun writeTag(fieldNumber: Int, wireType: Int): Unit = writer.zzO(fieldNumber, wireType)

  /**
   * Write an [Float] field, including tag, to the stream.
   *
   * @param fieldNumber The field's field number, which must be
   *                    {@code > 0}.
   * @param value      The value to write.
   */
  fun writeFloat(fieldNumber: Int, value: Float): Unit = writer.zzR(fieldNumber, value.toRawBits())

  /** Write an [Float] field to the stream. */
  fun writeFloatNoTag(value: Float): Unit = writer.zzv(value.toRawBits())

  /**
   * Write an [Double] field, including tag, to the stream.
   *
   * @param fieldNumber The field's field number, which must be
   *                    {@code > 0}.
   * @param value      The value to write.
   */
  fun writeDouble(fieldNumber: Int, value: Double): Unit = writer.zzh(fieldNumber, value.toRawBits())

  /** Write an [Double] field to the stream. */
  fun writeDoubleNoTag(value: Double): Unit = writer.zzx(value.toRawBits())

  /**
   * Write an [Boolean] field, including tag, to the stream.
   *
   * @param fieldNumber The field's field number, which must be
   *                    {@code > 0}.
   * @param value      The value to write.
   */
  fun writeBool(fieldNumber: Int, value: Boolean): Unit = writer.zzi(fieldNumber, value)

  /** Write an [Boolean] field to the stream. */
  @SuppressWarnings("GoodTime")
  fun writeBoolNoTag(value: Boolean): Unit = writer.zzs((if (value) 1 else 0).toByte())

  /**
   * Write a [String] field, including tag, to the stream.
   *
   * @param fieldNumber The field's field number, which must be
   *                    {@code > 0}.
   * @param value      The value to write.
   */
  fun writeString(fieldNumber: Int, value: String): Unit = writer.zzj(fieldNumber, value)

  /** Write a [ByteArray] field, including tag, to the stream.*/
  fun writeByteArray(fieldNumber: Int, value: ByteArray): Unit = writer.zzl(fieldNumber, value)

  companion object {
    // Each instance wraps its own buffered writer; two over one output stream can interleave
    // flushed bytes.
    fun newInstance(output: ByteArrayOutputStream): CodedOutputStream {
      return CodedOutputStream(output)
    }
  }

}
