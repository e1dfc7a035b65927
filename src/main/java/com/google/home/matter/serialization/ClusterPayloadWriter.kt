/*
 * Declares the interface for writing a cluster payload. Callers get a typed FieldWriter for a
 * primitive kind, or build one from a bitmap, enum or struct adapter, and then write tagged fields
 * through it. writeStruct writes a whole value through a StructAdapter, and hasData reports
 * whether anything has been written. The writeTags list is how cluster, command and event ids are
 * written, as vendor id, cluster id and compact id in that order.
 */
package com.google.home.matter.serialization

// Interface used for writing a cluster payload
interface ClusterPayloadWriter {
  /**
   * Strings are reached through this property, while every other kind is reached through a factory
   * method.
   */
  val string: FieldWriter<String>

  fun bytesWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<ByteArray>

  fun boolWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<Boolean>

  fun byteWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<Byte>

  fun shortWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<Short>

  fun intWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<Int>

  fun longWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<Long>

  fun ubyteWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<UByte>

  fun ushortWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<UShort>

  fun uintWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<UInt>

  fun ulongWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<ULong>

  fun floatWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<Float>

  fun doubleWriter(): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<Double>

  fun <T> bitmapWriter(
    adapter: BitmapAdapter<T>
  ): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<T>

  fun <T : ClusterEnum> enumWriter(
    adapter: EnumAdapter<T>
  ): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<T>

  fun <T> structWriter(
    adapter: StructAdapter<T>
  ): com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<T>

  fun hasData(): Boolean

  fun <T> writeStruct(adapter: StructAdapter<T>, value: T)

  /**
   * The helpers in ClusterPayloadWriterKt pass two tags for a cluster id and three for scoped
   * command or event ids.
   */
  fun writeTags(tags: List<UInt>)

  interface FieldWriter<T> {
    // The value is nullable, so a field can be written with a null value.
    fun writeValue(tag: Int, value: T?)

    // Both optional methods take an OptionalValue, which keeps "not given" apart from an explicit
    // null.
    fun writeOptional(tag: Int, value: OptionalValue<out T>)

    fun writeList(tag: Int, value: List<T>?)

    fun writeOptionalList(tag: Int, value: OptionalValue<out List<T>>)

    // By its types, this turns a writer of the raw type T into one that takes the adapter's
    // runtime type NEWTYPE.
    fun <NEWTYPE> adapt(adapter: FieldAdapter<T, NEWTYPE>):
      com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter<NEWTYPE>
  }
}
