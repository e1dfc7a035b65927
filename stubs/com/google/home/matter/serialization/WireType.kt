// Stand-in for the home SDK's wire types of a cluster payload field (no registry serves the SDK),
// written from its callers in matter.serialization.codec.json (Tag, JsonClusterWriter): each type
// names itself in a tag's text form ("3:UINT", "4:ARRAY-STRING"; the names were chosen here).
package com.google.home.matter.serialization

public sealed class WireType<T>(private val name: String) {
  public fun typeName(): String = name

  override fun toString(): String = name

  public object WireTypeUInt : WireType<ULong>("UINT")

  public object WireTypeInt : WireType<Long>("INT")

  public object WireTypeBool : WireType<Boolean>("BOOL")

  public object WireTypeFloat : WireType<Float>("FLOAT")

  public object WireTypeDouble : WireType<Double>("DOUBLE")

  public object WireTypeString : WireType<String>("STRING")

  public object WireTypeBytes : WireType<ByteArray>("BYTES")

  public object WireTypeStruct : WireType<Any>("STRUCT")

  public object WireTypeNull : WireType<Nothing>("NULL")

  /** The type of a field whose values give none (an empty list). */
  public object WireTypeUnknown : WireType<Nothing>("UNKNOWN")

  public companion object {
    private val all: List<WireType<*>> by lazy {
      listOf(WireTypeUInt, WireTypeInt, WireTypeBool, WireTypeFloat, WireTypeDouble, WireTypeString,
        WireTypeBytes, WireTypeStruct, WireTypeNull, WireTypeUnknown)
    }

    /** The type that [typeName] names; an unknown name gives [WireTypeUnknown]. */
    public fun fromTypeName(name: String): WireType<*> = all.firstOrNull { it.name == name } ?: WireTypeUnknown
  }
}
