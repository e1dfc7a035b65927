/*
 * Wraps a map from unsigned field ids to decoded values and hands out typed FieldReaders that pull
 * single fields or lists out of it. Raw readers look a key up directly and compare the stored
 * value's class with an expected KClass. AdaptedReader wraps another reader and converts each
 * value through a FieldAdapter, so narrower integers, bitmaps and enums are all read as ULong or
 * Long first. On every call, GlobalParserOptions.isEnabled decides whether a missing required
 * field throws RequiredFieldException or falls back to a default. Readers are inner classes, so
 * every reader shares the payload map of the instance that created it.
 */
package com.google.home.matter.serialization

import kotlin.reflect.KClass

/** Read data for a cluster payload. */
class ClusterPayload internal constructor(private val payloadMap: Map<UInt, Any>) {

  /** Reads a list, falling back to [default] when it is missing and defaults are enabled. */
  @Throws(RequiredFieldException::class)
  private fun <T : Any> readListOrDefault(
    payloadMap: Map<UInt, Any>,
    key: Int,
    fieldName: String,
    default: () -> List<T>,
    fieldType: KClass<T>,
  ): List<T> {
    val listValue = readOptionalList(payloadMap, key, fieldType).orNull()

    // A null listValue means the key was missing, held null, or failed the element check; in every
    // such case this either throws or returns default(), depending on the parser option.
    return listValue
      ?: if (!GlobalParserOptions.isEnabled) {
        throw RequiredFieldException(fieldName)
      } else {
        default()
      }
  }

  @Throws(RequiredFieldException::class)
  private fun <T : Any> readRequired(
    payloadMap: Map<UInt, Any>,
    key: Int,
    fieldName: String,
  ): T? {
    // A missing key gives null when options are enabled and throws otherwise. A present key,
    // including one holding null, is returned as is.
    val value =
      if (!payloadMap.containsKey(key.toUInt()) && GlobalParserOptions.isEnabled) {
        null
      } else if (!payloadMap.containsKey(key.toUInt()) && !GlobalParserOptions.isEnabled) {
        throw RequiredFieldException(fieldName)
      } else {
        // T is erased, so this cast checks nothing; a value of the wrong type only fails later,
        // where the caller uses it as T.
        @Suppress("UNCHECKED_CAST") payloadMap[key.toUInt()] as T?
      }
    return value
  }

  /**
   * There are three outcomes: absent for a missing key, present-but-null for a stored null, and
   * present for a value whose class matches.
   */
  private fun <T : Any> readOptional(
    payloadMap: Map<UInt, Any>,
    key: Int,
    fieldType: KClass<T>,
  ): OptionalValue<T?> =
    if (!payloadMap.containsKey(key.toUInt())) {
      OptionalValue.absent<T?>()
    } else {
      val value = payloadMap[key.toUInt()] ?: return OptionalValue.ofNullable(null)
      // Class equality is exact, with no widening: an Int stored where fieldType is Long::class
      // gives absent, not a converted Long.
      if (value::class == fieldType) {
        @Suppress("UNCHECKED_CAST") OptionalValue.ofNullable(value as T)
      } else {
        OptionalValue.absent()
      }
    }

  // Only the first element is checked against the expected type.
  private fun <T : Any> readOptionalList(
    payloadMap: Map<UInt, Any>,
    key: Int,
    fieldType: KClass<T>,
  ): OptionalValue<List<T>?> {
    return if (!payloadMap.containsKey(key.toUInt())) {
      OptionalValue.absent<List<T>?>()
    } else {
      val value = payloadMap[key.toUInt()] ?: return OptionalValue.ofNullable(null)
      when (value) {
        is List<*> -> {
          if (value.isEmpty()) {
            // An empty list has no element to check, so it is accepted for any fieldType.
            return OptionalValue.ofNullable(emptyList())
          }
          if (value[0]!!::class == fieldType) {
            @Suppress("UNCHECKED_CAST") OptionalValue.ofNullable(value as List<T>)
          } else {
            OptionalValue.absent()
          }
        }
        else -> {
          // A non-list value is treated like a type mismatch and reported as absent.
          OptionalValue.absent()
        }
      }
    }
  }

  @Throws(RequiredFieldException::class)
  private fun <T : Any> readWithDefault(
    payloadMap: Map<UInt, Any>,
    key: Int,
    fieldName: String,
    default: () -> T,
    fieldType: KClass<T>,
  ): T {
    // A type mismatch also becomes null here, so a wrong-typed value takes the same
    // default-or-throw path as a missing one.
    val value = readOptional(payloadMap, key, fieldType).orNull()
    return value
      ?: if (!GlobalParserOptions.isEnabled) {
        throw RequiredFieldException(fieldName)
      } else {
        default()
      }
  }

  /** Throws when the value is present but null. */
  @Throws(RequiredFieldException::class)
  fun <T : Any> requireValue(value: OptionalValue<T?>, fieldName: String): OptionalValue<T?> {
    if (value is OptionalNull) {
      throw RequiredFieldException(fieldName)
    }
    // Both absent values and present non-null values pass through unchanged.
    return value
  }

  /** Returns a reader for bitmap values. */
  fun <T : Any> createBitmapReader(adapter: BitmapAdapter<T>): FieldReader<T> {
    // Two adaptations are stacked here: ULong to Bitmap through Bitmap.adapter, then Bitmap to T
    // through the given adapter.
    return bitmapReader.adapt(adapter)
  }

  /** Returns a reader for enum values. */
  fun <T : ClusterEnum> createEnumReader(adapter: EnumAdapter<T>): FieldReader<T> {
    return ulongReader.adapt(adapter)
  }

  // The short names that the minified trait readers call.
  fun <T : Any> g(adapter: BitmapAdapter<T>): FieldReader<T> = createBitmapReader(adapter)

  fun <T : ClusterEnum> h(adapter: EnumAdapter<T>): FieldReader<T> = createEnumReader(adapter)

  /**
   * Property initializers run in order, so this must stay above every reader that is adapted from
   * it below.
   */
  private val ulongReader: FieldReader<ULong> = RawFieldReader(0UL, ULong::class)
  val uLongReader: FieldReader<ULong>
    get() = ulongReader

  /**
   * These defaults are returned only when a required field is missing and the parser option is
   * enabled.
   */
  val longReader: FieldReader<Long> = RawFieldReader(0L, Long::class)
  val booleanReader: FieldReader<Boolean> = RawFieldReader(false, Boolean::class)
  val floatReader: FieldReader<Float> = RawFieldReader(0.0F, Float::class)
  val doubleReader: FieldReader<Double> = RawFieldReader(0.0, Double::class)
  val stringReader: FieldReader<String> = RawFieldReader("", String::class)

  val bytesReader: FieldReader<ByteArray> = RawFieldReader(ByteArray(0), ByteArray::class)

  /**
   * Its default is the adapter's defaultValue() when that is non-null; otherwise it is 0UL
   * converted through the adapter.
   */
  private val uintReader = ulongReader.adapt(FieldAdapter.ulongUintAdapter)
  val uIntReader: FieldReader<UInt>
    get() = uintReader

  private val ushortReader = ulongReader.adapt(FieldAdapter.ulongUshortAdapter)
  val uShortReader: FieldReader<UShort>
    get() = ushortReader

  private val ubyteReader = ulongReader.adapt(FieldAdapter.ulongUbyteAdapter)
  val uByteReader: FieldReader<UByte>
    get() = ubyteReader

  val intReader = longReader.adapt(FieldAdapter.longIntAdapter)
  val shortReader = longReader.adapt(FieldAdapter.longShortAdapter)
  val byteReader = longReader.adapt(FieldAdapter.longByteAdapter)
  private val bitmapReader = ulongReader.adapt(Bitmap.adapter)

  /** Field reader for raw field values. */
  open inner class RawFieldReaderNoDefault<T : Any>(private val type: KClass<T>) :
    FieldReader<T>() {
    // Reading this property throws UnsupportedOperationException, so only subclasses that override
    // it can supply a fallback.
    override val default: () -> T
      get() = throw UnsupportedOperationException("Default not supported")

    // The stored value is returned only on an exact class match; otherwise the result is default()
    // or an exception.
    @Throws(RequiredFieldException::class)
    override fun getRequired(key: Int, fieldName: String): T =
      readWithDefault(payloadMap, key, fieldName, default, type)

    override fun getOptionalNullable(key: Int, fieldName: String): OptionalValue<T?> =
      readOptional(payloadMap, key, type)

    // Unlike getRequired, this goes through readRequired, which does not check the value's type.
    @Throws(RequiredFieldException::class)
    override fun getNullable(key: Int, fieldName: String): T? =
      readRequired(payloadMap, key, fieldName)

    // When the list is missing and defaults are enabled, the fallback is always an empty list,
    // never the single-value default.
    @Throws(RequiredFieldException::class)
    override fun getList(key: Int, fieldName: String): List<T> =
      readListOrDefault(payloadMap, key, fieldName, { emptyList() }, type)

    override fun getOptionalNullableList(
      key: Int,
      fieldName: String,
    ): OptionalValue<List<T>?> = readOptionalList(payloadMap, key, type)

    @Throws(RequiredFieldException::class)
    override fun getNullableList(key: Int, fieldName: String): List<T>? =
      readRequired(payloadMap, key, fieldName)
  }

  /**
   * The secondary constructor wraps a fixed value in a lambda, so every default() call returns
   * that same instance.
   */
  inner class RawFieldReader<T : Any>(override val default: () -> T, type: KClass<T>) :
    RawFieldReaderNoDefault<T>(type) {
    constructor(
      defaultValue: T,
      type: KClass<T>,
    ) : this({ defaultValue }, type)
  }

  /**
   * The default lambda is evaluated on each call, so the adapter's conversion runs again every
   * time a default is needed.
   */
  private inner class AdaptedReader<FROM : Any, TO : Any>(
    private val reader: FieldReader<FROM>,
    val adapter: FieldAdapter<FROM, TO>,
    override val default: () -> TO = {
      adapter.defaultValue() ?: adapter.toRuntime(reader.default())
    },
  ) : FieldReader<TO>() {

    // A present null stays null; only non-null values reach toRuntime.
    override fun getOptionalNullable(key: Int, fieldName: String): OptionalValue<TO?> =
      reader.getOptionalNullable(key, fieldName).map { this?.let { adapter.toRuntime(it) } }

    @Throws(RequiredFieldException::class)
    override fun getNullable(key: Int, fieldName: String): TO? =
      reader.getNullable(key, fieldName)?.let { adapter.toRuntime(it) }

    @Throws(RequiredFieldException::class)
    override fun getRequired(key: Int, fieldName: String): TO {
      // The inner getNullable already throws for a missing key when options are disabled. Reaching
      // this fallback therefore means either a stored null or a missing key with options enabled.
      val value = reader.getNullable(key, fieldName) ?: return if (!GlobalParserOptions.isEnabled) {
        throw RequiredFieldException(fieldName)
      } else {
        default()
      }

      return adapter.toRuntime(value)
    }

    override fun getOptionalNullableList(
      key: Int,
      fieldName: String,
    ): OptionalValue<List<TO>?> =
      reader.getOptionalNullableList(key, fieldName).map {
        this?.map { item -> adapter.toRuntime(item) }
      }

    @Throws(RequiredFieldException::class)
    override fun getNullableList(key: Int, fieldName: String): List<TO>? =
      reader.getNullableList(key, fieldName)?.map { item -> adapter.toRuntime(item) }

    // A missing list becomes the inner reader's empty list, so this reader's own default is not
    // used.
    @Throws(RequiredFieldException::class)
    override fun getList(key: Int, fieldName: String): List<TO> =
      reader.getList(key, fieldName).map { item -> adapter.toRuntime(item) }
  }

  /**
   * Because adapt returns another FieldReader, adaptations can be chained, each adding one
   * conversion step.
   */
  abstract inner class FieldReader<T : Any> {
    fun <TO : Any> adapt(adapter: FieldAdapter<T, TO>): FieldReader<TO> =
      AdaptedReader(this, adapter)

    abstract val default: () -> T

    @Throws(RequiredFieldException::class)
    abstract fun getRequired(key: Int, fieldName: String): T

    @Throws(RequiredFieldException::class)
    abstract fun getNullable(key: Int, fieldName: String): T?

    abstract fun getOptionalNullable(key: Int, fieldName: String): OptionalValue<T?>

    @Throws(RequiredFieldException::class)
    abstract fun getList(key: Int, fieldName: String): List<T>

    abstract fun getOptionalNullableList(key: Int, fieldName: String): OptionalValue<List<T>?>

    @Throws(RequiredFieldException::class)
    abstract fun getNullableList(key: Int, fieldName: String): List<T>?

    @Throws(RequiredFieldException::class)
    fun getOptional(key: Int, fieldName: String): OptionalValue<T?> {
      // This differs from getOptionalNullable only in throwing when the field is present but holds
      // null.
      return requireValue(getOptionalNullable(key, fieldName), fieldName)
    }

    @Throws(RequiredFieldException::class)
    fun getOptionalList(key: Int, fieldName: String): OptionalValue<List<T>?> {
      return requireValue(getOptionalNullableList(key, fieldName), fieldName)
    }

    // The short names that the minified trait readers call, with the field id unsigned.
    fun i(key: UInt, fieldName: String): OptionalValue<T?> = getOptionalNullable(key.toInt(), fieldName)

    /**
     * A UInt id above Int.MAX_VALUE survives the round trip: 2147483648u becomes -2147483648 here,
     * and key.toUInt() in the lookups restores 2147483648u.
     */
    @Throws(RequiredFieldException::class)
    fun b(key: UInt, fieldName: String): T = getRequired(key.toInt(), fieldName)

    @Throws(RequiredFieldException::class)
    fun b(key: Int, fieldName: String): T = getRequired(key, fieldName)
  }
}
