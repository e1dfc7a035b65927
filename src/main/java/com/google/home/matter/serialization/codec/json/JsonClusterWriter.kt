/*
 * Serializes cluster payload fields into the JSON builder held in out, implementing
 * ClusterPayloadWriter. Primitive writers are built once as FieldWriterImpl instances that emit a
 * tag through writeTag and then a value through their writer function. Narrower and wrapped types
 * reuse these writers through adapt, which wraps a writer in AdaptedWriter so each value is
 * converted before it is forwarded. Structs nest by placing adapter.writeProperties between
 * out.zzc() and out.zzd(), and that call writes back through this writer's field writers. Every
 * tag write sets the shared written flag, and toString returns the accumulated text.
 */
package com.google.home.matter.serialization.codec.json

import com.google.android.gms.internal.home.zzlv
import com.google.android.gms.internal.home.zzly
import com.google.android.gms.internal.home.zzmc
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.ClusterPayloadWriter.FieldWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.FieldAdapter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.WireType
import unnamed.enumFieldWriter

internal class JsonClusterWriter(
  private val out: zzmc = zzly.zzb(),
  private val pretty: Boolean = true,
) : ClusterPayloadWriter {

  override fun writeTags(tags: List<UInt>) {
    // nothing is written for tags
    return
  }

  /**
   * ULong values are reinterpreted as Long bits before putUnsignedLong, so ULong.MAX_VALUE arrives
   * as -1 and is written as the string 18446744073709551615.
   */
  private val ulongWriter =
    FieldWriterImpl(WireType.WireTypeUInt) { value -> putUnsignedLong(value.toLong()) }
  private val longWriter =
    FieldWriterImpl(WireType.WireTypeInt) { value -> putSignedLong(value) }
  private val booleanWriter = FieldWriterImpl(WireType.WireTypeBool, out::zzh)
  private val floatWriter = FieldWriterImpl(WireType.WireTypeFloat, out::zzj)
  private val doubleWriter = FieldWriterImpl(WireType.WireTypeDouble, out::zzi)
  private val stringWriter = FieldWriterImpl(WireType.WireTypeString, out::zzf)
  private val bytesWriter = FieldWriterImpl(WireType.WireTypeBytes) { value -> out.zzf(zzlv.zzb(value)) }
  /**
   * Narrower types are widened through a FieldAdapter into one of the two Long-based writers, so
   * they share its tag handling and range checks.
   */
  private val uintWriter = ulongWriter.adapt(FieldAdapter.ulongUintAdapter)
  private val intWriter = longWriter.adapt(FieldAdapter.longIntAdapter)
  private val ushortWriter = ulongWriter.adapt(FieldAdapter.ulongUshortAdapter)
  private val shortWriter = longWriter.adapt(FieldAdapter.longShortAdapter)
  private val byteWriter = longWriter.adapt(FieldAdapter.longByteAdapter)
  private val ubyteWriter = ulongWriter.adapt(FieldAdapter.ulongUbyteAdapter)
  /**
   * Bitmap itself serves as the adapter here, mapping each Bitmap to the ULong that ulongWriter
   * writes.
   */
  private val bitmapWriter = ulongWriter.adapt(Bitmap)

  /**
   * Set by writeTag, including for tags written for null values, and never reset.
   */
  private var written = false

  override fun hasData(): Boolean {
    // Reports whether any tag has been written.
    return written
  }

  override fun <T> writeStruct(adapter: StructAdapter<T>, value: T) {
    // Properties written by adapter.writeProperties land between these two calls on out, so their
    // order must be kept; nested structs recurse through structWriter.
    out.zzc()
    adapter.writeProperties(this, value)
    out.zzd()
  }

  // Values outside the Int range are written as strings.
  private fun putSignedLong(value: Long) {
    // The value is round-tripped through Int: 3000000000 becomes -1294967296, no longer equals
    // itself and is written as a string, while -5 stays a number.
    if (value.toInt().toLong() != value) {
      out.zzf(value.toString())
    } else {
      out.zzk(value)
    }
  }

  // Values above the signed range, or whose low 32 bits read as a negative Int, are written as
  // unsigned strings.
  private fun putUnsignedLong(value: Long) {
    // Below the signed range only the low 32 bits are tested, so 2147483648 (low bits negative)
    // becomes a string while 4294967296 (low bits zero) stays a number.
    if (value < 0 || value.toInt() < 0) {
      out.zzf(value.toULong().toString())
    } else {
      out.zzk(value)
    }
  }

  override fun toString(): String {
    return out.toString()
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T> structWriter(adapter: StructAdapter<T>): FieldWriter<T> {
    // A new writer is built on each call because it captures the adapter; the cast to the struct
    // wire type is unchecked.
    return FieldWriterImpl(WireType.WireTypeStruct as WireType<T>) { value -> writeStruct(adapter, value) }
  }

  override fun intWriter(): FieldWriter<Int> = intWriter

  override fun shortWriter(): FieldWriter<Short> = shortWriter

  override fun ubyteWriter(): FieldWriter<UByte> = ubyteWriter

  override fun byteWriter(): FieldWriter<Byte> = byteWriter

  override fun boolWriter(): FieldWriter<Boolean> = booleanWriter

  override fun <T : Enum<T>> enumWriter(adapter: EnumAdapter<T>): FieldWriter<T> {
    // Enum handling is delegated to enumFieldWriter, which receives this writer and the adapter.
    return enumFieldWriter(this, adapter)
  }

  fun bitmapFieldWriter(): FieldWriter<Bitmap> = bitmapWriter

  override fun <T> bitmapWriter(adapter: BitmapAdapter<T>): FieldWriter<T> {
    // Two adaptations are chained, T to Bitmap through adapter and Bitmap to ULong, so the value
    // ends up in ulongWriter.
    return bitmapFieldWriter().adapt(adapter)
  }

  override fun uintWriter(): FieldWriter<UInt> = uintWriter

  override fun ulongWriter(): FieldWriter<ULong> = ulongWriter

  override fun longWriter(): FieldWriter<Long> = longWriter

  override fun ushortWriter(): FieldWriter<UShort> = ushortWriter

  override fun floatWriter(): FieldWriter<Float> = floatWriter

  override fun getString(): FieldWriter<String> = stringWriter

  override fun doubleWriter(): FieldWriter<Double> = doubleWriter

  override fun bytesWriter(): FieldWriter<ByteArray> = bytesWriter

  /**
   * Converts each TO value to FROM with adapter and forwards it, leaving the tag and null markers
   * to the wrapped writer.
   */
  private class AdaptedWriter<FROM : Any, TO : Any>(
    private val writer: FieldWriter<FROM>,
    val adapter: (TO) -> FROM
  ) : BaseWriter<TO>() {

    override fun writeOptional(tag: Int, value: OptionalValue<out TO>) {
      val newValue: OptionalValue<FROM> = value.map { adapter(it!!) }
      writer.writeOptional(tag, newValue)
    }

    @Suppress("UNCHECKED_CAST")
    override fun writeList(tag: Int, value: List<TO?>?) {
      // Null elements are forwarded as null; others are adapted.
      writer.writeList(tag, value?.map { if (it == null) null else adapter(it) })
    }

    override fun writeValue(tag: Int, value: TO?) {
      // A null is passed through unconverted, so the wrapped writer records a null-typed tag.
      writer.writeValue(tag, if (value == null) null else adapter(value))
    }
  }

  private inner class FieldWriterImpl<T : Any>(
    private val wireType: WireType<T>,
    private val writerFn: (T) -> Unit
  ) : BaseWriter<T>() {

    override fun writeOptional(tag: Int, value: OptionalValue<out T>) {
      // An absent optional writes nothing, unlike a null value, which writes a null-typed tag.
      value.ifPresent { writeValue(tag, it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun writeList(tag: Int, value: List<T?>?) {
      // An empty list gets WireTypeUnknown in its tag because no element shows its type; a null
      // list keeps wireType and is then given the null-typed tag in writeIfPresent.
      val type = if (value != null && value.isEmpty()) WireType.WireTypeUnknown else wireType
      if (writeIfPresent(Tag(tag, type, true), value)) {
        out.zza()
        // Null elements are written as null entries.
        value?.forEach { if (it == null) out.zzg() else writerFn(it) }
        out.zzb()
      }
    }

    override fun writeValue(tag: Int, value: T?) {
      val openTag = Tag(tag, wireType)
      if (writeIfPresent(openTag, value)) {
        // The value cannot be null here, because writeIfPresent returns true only for a non-null
        // value.
        writerFn(value!!)
      }
    }

    init {
      // Constructing a writer for the null wire type throws IllegalArgumentException.
      require(wireType != WireType.WireTypeNull)
    }
  }

  // Writes the tag (marked as null when there is no value); returns whether a value should follow.
  private fun <T> writeIfPresent(tag: Tag, value: T?): Boolean =
    if (value == null) {
      // A null value still writes its tag, typed as null and followed by out.zzg(), so the field
      // stays present in the output.
      writeTag(tag.withNullType())
      out.zzg()
      false
    } else {
      writeTag(tag)
      true
    }

  fun writeTag(tag: Tag) {
    written = true
    out.zze(tag.toString())
  }

  abstract class BaseWriter<T : Any> : FieldWriter<T> {

    override fun writeOptionalList(tag: Int, value: OptionalValue<out List<T?>?>) {
      // As with writeOptional, an absent list writes nothing, while a present null list is passed
      // to writeList.
      value.ifPresent { writeList(tag, it) }
    }

    override fun <NEWRUNTIME : Any> adapt(
      adapter: FieldAdapter<T, NEWRUNTIME>
    ): FieldWriter<NEWRUNTIME> {
      // Only the toRaw direction is used, since writing needs only the conversion to the
      // underlying type.
      return AdaptedWriter(this, adapter::toRaw)
    }
  }

  companion object
}
