/*
 * Defines the two-way conversion between a field's raw type and its runtime type. It also provides
 * shared FunctionAdapters that narrow Long or ULong raw values to smaller integer types and widen
 * them back.
 */
package com.google.home.matter.serialization

// Interface used for converting a field raw type into its runtime type
interface FieldAdapter<RAW, RUNTIME> {
  /**
   * Conversion to the runtime type may fail with RequiredFieldException.
   */
  @Throws(RequiredFieldException::class)
  fun toRuntime(value: RAW): RUNTIME

  fun toRaw(value: RUNTIME): RAW

  /**
   * Returns null unless an implementation overrides it, and FunctionAdapter keeps that null.
   */
  fun defaultValue(): RUNTIME? = null

  companion object {
    /**
     * Long::toByte keeps only the low 8 bits, so 300L becomes 44.
     */
    private val LONG_BYTE_ADAPTER: FunctionAdapter<Long, Byte> =
      FunctionAdapter(Long::toByte, Byte::toLong)
    private val LONG_INT_ADAPTER: FunctionAdapter<Long, Int> =
      FunctionAdapter(Long::toInt, Int::toLong)
    private val LONG_SHORT_ADAPTER: FunctionAdapter<Long, Short> =
      FunctionAdapter(Long::toShort, Short::toLong)
    /**
     * Unsigned narrowing also truncates, so 256uL becomes 0u.
     */
    private val ULONG_UBYTE_ADAPTER: FunctionAdapter<ULong, UByte> =
      FunctionAdapter(ULong::toUByte, UByte::toULong)
    private val ULONG_USHORT_ADAPTER: FunctionAdapter<ULong, UShort> =
      FunctionAdapter(ULong::toUShort, UShort::toULong)
    private val ULONG_UINT_ADAPTER: FunctionAdapter<ULong, UInt> =
      FunctionAdapter(ULong::toUInt, UInt::toULong)

    /**
     * These getters hand back the same shared instance on every call.
     */
    internal val ulongUbyteAdapter: FunctionAdapter<ULong, UByte>
      get() = ULONG_UBYTE_ADAPTER

    internal val ulongUshortAdapter: FunctionAdapter<ULong, UShort>
      get() = ULONG_USHORT_ADAPTER

    internal val ulongUintAdapter: FunctionAdapter<ULong, UInt>
      get() = ULONG_UINT_ADAPTER

    internal val longByteAdapter: FunctionAdapter<Long, Byte>
      get() = LONG_BYTE_ADAPTER

    internal val longIntAdapter: FunctionAdapter<Long, Int>
      get() = LONG_INT_ADAPTER

    internal val longShortAdapter: FunctionAdapter<Long, Short>
      get() = LONG_SHORT_ADAPTER
  }
}
